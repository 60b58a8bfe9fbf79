/*
 * Converts locations between the app model Ubicacion and the backend's UbicacionNetwork by copying
 * latitude and longitude unchanged, with no checks or rounding. A null argument throws
 * NullPointerException at its first getter call.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.Ubicacion;
import es.seldatro.android.asistencia.network.objects.UbicacionNetwork;

/**
 * Conversor de ubicaciones
 */
public final class UbicacionMapper {

    /**
     * Throwing here means the class can't be instantiated, even by reflection.
     */
    private UbicacionMapper() {
        throw new IllegalStateException("No se puede instanciar");
    }

    public static UbicacionNetwork convertirUbicacionABackend(Ubicacion ubicacion) {
        return new UbicacionNetwork(ubicacion.getLatitud(), ubicacion.getLongitud());
    }

    public static Ubicacion convertirUbicacionDeBackend(UbicacionNetwork ubicacion) {
        return new Ubicacion(ubicacion.getLatitude(), ubicacion.getLongitude());
    }
}
