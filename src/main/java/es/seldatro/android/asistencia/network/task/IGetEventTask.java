/*
 * Contract for an async event lookup by code: set the Listener first, then call doGetEventAsync.
 * AsistenciaAutoViewModel.verificarCodigoAsistencia does both in that order on the backend client.
 */
package es.seldatro.android.asistencia.network.task;

import es.seldatro.android.asistencia.network.objects.EventNetwork;
import es.seldatro.android.commons.network.objects.ErrorResponse;

/**
 * Lectura de un evento por su código de asistencia
 */
public interface IGetEventTask {

    void setGetEventTaskListener(Listener listener);

    void doGetEventAsync(String codigo);

    /** Recibe el resultado en el hilo principal */
    interface Listener {
        void onGetEventCompleted(EventNetwork respuesta);

        void onGetEventError(ErrorResponse errorResponse);
    }
}
