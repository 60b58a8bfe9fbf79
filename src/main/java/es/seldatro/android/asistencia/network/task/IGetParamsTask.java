/*
 * Contract for an async read of the general params. The caller sets a Listener and then calls
 * doGetParamsAsync. The Listener receives either a GeneralParamsBackend or an ErrorResponse.
 */
package es.seldatro.android.asistencia.network.task;

import es.seldatro.android.asistencia.network.objects.GeneralParamsBackend;
import es.seldatro.android.commons.network.objects.ErrorResponse;

/**
 * Lectura de los parámetros generales de la aplicación
 */
public interface IGetParamsTask {

    void setGetParamsTaskListener(Listener listener);

    void doGetParamsAsync();

    /** Recibe el resultado en el hilo principal */
    interface Listener {
        void onGetCompleted(GeneralParamsBackend respuesta);

        void onGetError(ErrorResponse errorResponse);
    }
}
