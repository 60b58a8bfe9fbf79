/*
 * Builds the network request that registers an attendance from the app's RegistroAsistencia. It
 * copies the topic id, start and end hours, info and notes as they are. It converts the location
 * only when one is present, and writes the attendance type as a text code.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.modelo.TipoAsistencia;
import es.seldatro.android.asistencia.network.objects.SignUpRequest;

/**
 * Conversor de solicitud de marcaje
 */
public final class SignUpRequestMapper {

    private SignUpRequestMapper() {
        throw new IllegalStateException("No se puede instanciar");
    }

    /**
     * Método convertir
     *
     * @param signUpRequest {@link RegistroAsistencia}
     * @return {@link SignUpRequest}
     */
    public static SignUpRequest convertirABackend(RegistroAsistencia signUpRequest) {
        SignUpRequest solicitud = new SignUpRequest();

        solicitud.setTopicId(signUpRequest.getIdTopic());
        solicitud.setHoraInicio(signUpRequest.getHoraInicio());
        solicitud.setHoraFin(signUpRequest.getHoraFin());
        solicitud.setInfo(signUpRequest.getInfo());

        // Without a location the request's ubicacion is simply left unset.
        if (signUpRequest.getUbicacion() != null) {
            solicitud.setUbicacion(UbicacionMapper.convertirUbicacionABackend(signUpRequest.getUbicacion()));
        }

        solicitud.setObservaciones(signUpRequest.getObservaciones());

        // NORMAL, BLE and QR get their own codes; every other value, including ASISTENCIA_MANUAL
        // and a null type, ends in the else branch and is sent as "MANUAL".
        if (signUpRequest.getTipoAsistencia() == TipoAsistencia.ASISTENCIA_NORMAL) {
            solicitud.setTipoAsistencia("NORMAL");
        } else if (signUpRequest.getTipoAsistencia() == TipoAsistencia.ASISTENCIA_BLE) {
            solicitud.setTipoAsistencia("BLE");
        } else if (signUpRequest.getTipoAsistencia() == TipoAsistencia.ASISTENCIA_QR) {
            solicitud.setTipoAsistencia("QR");
        } else {
            solicitud.setTipoAsistencia("MANUAL");
        }

        return solicitud;
    }

}
