/*
 * Converts between SolicitudMarcaje and MarcajeNetwork in one direction, and converts the
 * backend's mode text back to ModoAsistencia in the other. The attendance type goes through
 * EventInfoMapper, the mode is sent as its backend text, and the location goes through
 * UbicacionMapper only when it is present.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.ModoAsistencia;
import es.seldatro.android.asistencia.modelo.SolicitudMarcaje;
import es.seldatro.android.asistencia.network.objects.MarcajeNetwork;

/**
 * Conversor de marcajes
 */
public final class SolicitudMarcajeMapper {

    private SolicitudMarcajeMapper() {
        throw new IllegalStateException("No se puede instanciar");
    }

    /**
     * Método convertir marcaje. La ubicación es opcional.
     *
     * @param solicitud {@link SolicitudMarcaje}
     * @return {@link MarcajeNetwork}
     */
    public static MarcajeNetwork convertirAMarcajeBackend(SolicitudMarcaje solicitud) {
        // getModo() is dereferenced directly, so a request without a mode throws
        // NullPointerException here. A null location is sent as null rather than passed to
        // UbicacionMapper.
        return new MarcajeNetwork(EventInfoMapper.convertirTipoAsistencia(solicitud.getTipoAsistencia()),
                solicitud.getNotas(), solicitud.getModo().getValor(),
                solicitud.getUbicacion() != null ? UbicacionMapper.convertirUbicacionABackend(solicitud.getUbicacion()) : null);
    }

    /**
     * Método convertir modo: "REMOTE" da MODO_REMOTO; cualquier otro valor, null incluido, MODO_PRESENCIAL.
     *
     * @param modo String
     * @return {@link ModoAsistencia}
     */
    public static ModoAsistencia convertirAModoAsistencia(String modo) {
        // Calling equals on the constant copes with a null modo. The comparison is case-sensitive,
        // so "remote" or "ONSITE" both give MODO_PRESENCIAL, and only "REMOTE" gives MODO_REMOTO.
        return ModoAsistencia.MODO_REMOTO.getValor().equals(modo) ? ModoAsistencia.MODO_REMOTO : ModoAsistencia.MODO_PRESENCIAL;
    }
}
