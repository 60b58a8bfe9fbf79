/*
 * Immutable request to open an event. OpenEventRequestMapper sends its notes as they are and
 * converts the attendance record through SignUpRequestMapper.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Solicitud de apertura de un evento: notas del organizador y su registro de asistencia.
 */
public class AperturaEvento {
    private final String notas;
    private final RegistroAsistencia registroAsistencia;

    public AperturaEvento(String notas, RegistroAsistencia registroAsistencia) {
        this.notas = notas;
        this.registroAsistencia = registroAsistencia;
    }

    public String getNotas() {
        return notas;
    }

    public RegistroAsistencia getRegistroAsistencia() {
        return registroAsistencia;
    }
}
