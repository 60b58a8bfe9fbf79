/*
 * Immutable latitude and longitude pair attached to attendances.
 */
package es.seldatro.android.asistencia.modelo;

/**
 * Ubicación geográfica de una asistencia.
 */
public class Ubicacion {
    private final double latitud;
    private final double longitud;

    public Ubicacion(double latitud, double longitud) {
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
