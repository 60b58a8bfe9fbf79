/*
 * Builds the backend request for opening an event from an AperturaEvento: the notes pass through,
 * and the attendance record goes through SignUpRequestMapper.
 */
package es.seldatro.android.asistencia.network.mappers;

import es.seldatro.android.asistencia.modelo.AperturaEvento;
import es.seldatro.android.asistencia.network.objects.OpenEventRequestNetwork;

/**
 * Conversor de solicitud de apertura de evento
 */
public final class OpenEventRequestMapper {

    private OpenEventRequestMapper() {
        throw new IllegalStateException("No se puede instanciar");
    }

    /**
     * Método convertir
     *
     * @param aperturaEvento {@link AperturaEvento}
     * @return {@link OpenEventRequestNetwork}
     */
    public static OpenEventRequestNetwork convertirABackend(AperturaEvento aperturaEvento) {
        // The record is converted as it is, so the mapper receives whatever getRegistroAsistencia
        // returns, null included.
        return new OpenEventRequestNetwork(aperturaEvento.getNotas(),
                SignUpRequestMapper.convertirABackend(aperturaEvento.getRegistroAsistencia()));
    }
}
