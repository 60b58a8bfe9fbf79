package es.seldatro.android.asistencia.modelo;

/**
 * Enumerado con los tipos de asistencia admitidos por la aplicación.
 */

public enum TipoAsistencia {

    /**
     * Wire values are MANUAL, BLE, QR and NORMAL, as mapped in EventInfoMapper.
     */
    ASISTENCIA_NORMAL,
    ASISTENCIA_MANUAL,
    ASISTENCIA_BLE,
    ASISTENCIA_QR

}
