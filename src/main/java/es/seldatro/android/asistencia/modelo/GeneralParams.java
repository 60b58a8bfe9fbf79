package es.seldatro.android.asistencia.modelo;

import java.util.HashMap;
import java.util.Set;

/**
 * Objeto con todos los parámetros generales de la aplicación.
 */

public class GeneralParams {

    /**
     * Each key is also the JSON field name in GeneralParamsBackend's annotations, so renaming a
     * constant changes what is read from the backend.
     */
    public static final String GENERAL_PARAM_VERSION = "attendance.version";
    public static final String GENERAL_PARAM_LOCATION_REQUIRED = "attendance.location.required";
    public static final String GENERAL_PARAM_EXPIRATION_TIME = "attendance.expiration.minutes";
    public static final String GENERAL_PARAM_BEACON_RANGING_TIME = "attendance.ble.seconds";
    public static final String GENERAL_PARAM_NOTE_VISIBLE = "attendance.note.visible";
    public static final String GENERAL_PARAM_NOTE_REQUIRED = "attendance.note.required";
    public static final String GENERAL_PARAM_REOPENING_MINUTES = "attendance.reopening.minutes";
    public static final String GENERAL_PARAM_REOPENED_MINUTES = "attendance.reopened.minutes";

    public static final String GENERAL_PARAM_QR_ORGANISER_ENABLED = "attendance.note.qr.organiser.enabled";
    public static final String GENERAL_PARAM_QR_ATTENDEE_ENABLED = "attendance.note.qr.attendee.enabled";
    public static final String GENERAL_PARAM_TOPIC_EDITABLE = "attendance.topic.editable";
    public static final String GENERAL_PARAM_MODE_VISIBLE = "attendance.mode.visible";

    /**
     * Every value is kept as a string, including numbers and booleans, and callers parse it. Once
     * constructed, every key above has an entry.
     */
    private HashMap<String, String> mParametros;

    /**
     * Constructor
     */
    public GeneralParams() {
        mParametros = new HashMap<>();
        // Defaults are loaded first so that later setClaveValor calls overwrite them. Because of
        // this, getValor returns null only for keys outside this list.
        establecerValoresDefecto();
    }

    /**
     * Establece los valores por defecto
     */
    private void establecerValoresDefecto() {
        mParametros.put(GENERAL_PARAM_VERSION, "0");
        mParametros.put(GENERAL_PARAM_LOCATION_REQUIRED, "false");
        // Units follow the key names. Expiration, reopening and reopened values are in minutes, so
        // "15" means 15 minutes. Beacon ranging is in seconds, so "60" means one minute.
        mParametros.put(GENERAL_PARAM_EXPIRATION_TIME, "15");
        mParametros.put(GENERAL_PARAM_BEACON_RANGING_TIME, "60");
        mParametros.put(GENERAL_PARAM_NOTE_VISIBLE, "false");
        mParametros.put(GENERAL_PARAM_NOTE_REQUIRED, "false");
        mParametros.put(GENERAL_PARAM_REOPENING_MINUTES, "120");
        mParametros.put(GENERAL_PARAM_REOPENED_MINUTES, "5");
        mParametros.put(GENERAL_PARAM_QR_ORGANISER_ENABLED, "false");
        mParametros.put(GENERAL_PARAM_QR_ATTENDEE_ENABLED, "true");
        mParametros.put(GENERAL_PARAM_TOPIC_EDITABLE, "true");
        mParametros.put(GENERAL_PARAM_MODE_VISIBLE, "true");
    }

    /**
     * Devuelve el valor de una clave determinada
     *
     * @param clave Clave de la que queremos obtener el valor
     * @return Valor obtenido. Null si no encuentra la clave.
     */
    public String getValor(String clave) {
        return mParametros.get(clave);
    }

    /**
     * Establece el valor de una clave
     *
     * @param clave Clave
     * @param valor Valor
     *              <p/>
     *              En caso de que el valor sea null internamente mantiene el valor que tuviera previamente
     */
    public void setClaveValor(String clave, String valor) {
        if (valor != null) {
            mParametros.put(clave, valor);
        }
    }

    /**
     * Devuelve las claves de todos los parámetros
     *
     * @return Claves de los parámetros
     */
    public Set<String> getClaves() {
        return mParametros.keySet();
    }
}
