/*
 * Attendance modes with the text the backend uses for each one.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Enumerado con los modos de asistencia y su valor en el backend.
 */
public enum ModoAsistencia {
    /**
     * SolicitudMarcajeMapper sends these texts, and reads them back so that only "REMOTE" maps to
     * MODO_REMOTO.
     */
    MODO_PRESENCIAL("ONSITE"),
    MODO_REMOTO("REMOTE");

    private final String valor;

    ModoAsistencia(String valor) {
        this.valor = valor;
    }

    /** Valor del modo en el backend */
    public String getValor() {
        return valor;
    }
}
