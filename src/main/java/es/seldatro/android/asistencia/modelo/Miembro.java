/*
 * Immutable id and name of a member, as ConversorBackend builds it from a MemberNetwork.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Miembro (usuario) que registra una asistencia.
 */
public class Miembro {
    private final String id;
    private final String nombre;

    public Miembro(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }
}
