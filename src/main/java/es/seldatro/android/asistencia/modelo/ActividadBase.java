/*
 * Immutable id and name of an activity, as ConversorBackend builds it from a TopicNetwork.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Actividad (asignatura) de un evento de asistencia.
 */
public class ActividadBase {
    private final String id;
    private final String nombre;

    public ActividadBase(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
