/*
 * Whether an attendee is the event's organiser or a regular attendee.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Enumerado con el papel del asistente en un evento ("ORGANISER" u otro en el backend).
 */
public enum TipoAsistente {
    ASISTENTE_ORGANIZADOR,
    ASISTENTE_NORMAL
}
