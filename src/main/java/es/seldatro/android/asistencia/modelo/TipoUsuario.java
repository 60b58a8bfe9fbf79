/*
 * Whether the user is an organiser or an attendee in the app.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Enumerado con los roles del usuario en la aplicación ("ORGANISER" u otro en el backend).
 */
public enum TipoUsuario {
    USUARIO_ORGANIZADOR,
    USUARIO_ASISTENTE
}
