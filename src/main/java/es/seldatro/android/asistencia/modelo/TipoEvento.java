package es.seldatro.android.asistencia.modelo;

/**
 * Enumerado con los tipos de eventos.
 */

public enum TipoEvento {

    /**
     * Only the backend value "MANUAL" gives EVENTO_MANUAL; anything else gives EVENTO_NORMAL.
     */
    EVENTO_NORMAL,
    EVENTO_MANUAL

}
