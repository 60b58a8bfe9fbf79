/*
 * Contract for signing in to an open event asynchronously. The caller registers a Listener, then
 * passes the event id and a MarcajeNetwork. The reply comes back as an AttendanceEvent or an
 * ErrorResponse.
 */
package es.seldatro.android.asistencia.network.task;

import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.MarcajeNetwork;
import es.seldatro.android.commons.network.objects.ErrorResponse;

/**
 * Marcaje de asistencia en un evento abierto
 */
public interface ISignUpTask {

    void setSignUpTaskListener(Listener listener);

    void doSignUpAsync(String openEventId, MarcajeNetwork marcaje);

    /** Recibe el resultado en el hilo principal */
    interface Listener {
        void onSignUpCompleted(AttendanceEvent respuesta);

        void onSignUpError(ErrorResponse errorResponse);
    }
}
