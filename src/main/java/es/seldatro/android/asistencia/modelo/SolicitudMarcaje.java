/*
 * Immutable attendance entry from a student, which SolicitudMarcajeMapper turns into a
 * MarcajeNetwork.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Marcaje de un alumno en un evento abierto.
 */
public class SolicitudMarcaje {
    private final TipoAsistencia tipoAsistencia;
    private final String notas;
    /**
     * Must not be null: the mapper calls getModo().getValor() without a check.
     */
    private final ModoAsistencia modo;
    /**
     * May be null; the mapper then sends no location.
     */
    private final Ubicacion ubicacion;

    public SolicitudMarcaje(TipoAsistencia tipoAsistencia, String notas, ModoAsistencia modo, Ubicacion ubicacion) {
        this.tipoAsistencia = tipoAsistencia;
        this.notas = notas;
        this.modo = modo;
        this.ubicacion = ubicacion;
    }

    public TipoAsistencia getTipoAsistencia() {
        return tipoAsistencia;
    }

    public String getNotas() {
        return notas;
    }

    public ModoAsistencia getModo() {
        return modo;
    }

    public Ubicacion getUbicacion() {
        return ubicacion;
    }
}
