/*
 * Builds the app's GeneralParams from the parameters object received from the backend. It starts
 * from a fresh GeneralParams, which already holds every default, then overwrites each of the
 * twelve keys with the matching backend getter. Because setClaveValor ignores null, any value the
 * backend left out keeps its default, so a missing expiration time stays "15" and a missing QR
 * attendee flag stays "true". The parameter must not be null, since its getters are called
 * directly.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.GeneralParams;
import es.seldatro.android.asistencia.network.objects.GeneralParamsBackend;

/**
 * Conversor de parametros
 */
public final class ConversorBackendParams {

    /**
     * Método convertir parametros
     *
     * @param parameter {@link GeneralParamsBackend}
     * @return {@link GeneralParams}
     */
    public static GeneralParams convertirDeBackend(GeneralParamsBackend parameter) {
        // Creating the object first matters: the constructor loads the defaults that the
        // null-valued backend fields below fall back on.
        GeneralParams generalParams = new GeneralParams();
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_VERSION, parameter.getVersion());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_LOCATION_REQUIRED, parameter.getLocationRequired());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_EXPIRATION_TIME, parameter.getExpirationMinutes());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_BEACON_RANGING_TIME, parameter.getBeaconRangingSeconds());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_NOTE_VISIBLE, parameter.getNoteVisible());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_NOTE_REQUIRED, parameter.getNoteRequired());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_REOPENING_MINUTES, parameter.getReopeningMinutes());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_REOPENED_MINUTES, parameter.getReopenedMinutes());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_QR_ORGANISER_ENABLED, parameter.getQrOrganizerEnabled());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_QR_ATTENDEE_ENABLED, parameter.getQrAttendeeEnabled());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_TOPIC_EDITABLE, parameter.getTopicEditable());
        generalParams.setClaveValor(GeneralParams.GENERAL_PARAM_MODE_VISIBLE, parameter.getModeVisible());
        return generalParams;
    }
}
