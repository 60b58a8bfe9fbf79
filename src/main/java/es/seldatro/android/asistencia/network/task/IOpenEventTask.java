/*
 * Contract for opening an event asynchronously. The caller registers a Listener, then passes an
 * OpenEventRequestNetwork holding the notes and the organiser's attendance. The Listener receives
 * the opened AttendanceEvent or an ErrorResponse.
 */
package es.seldatro.android.asistencia.network.task;

import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.OpenEventRequestNetwork;
import es.seldatro.android.commons.network.objects.ErrorResponse;

/**
 * Apertura de un evento de asistencia en el backend
 */
public interface IOpenEventTask {

    void setOpenEventTaskListener(Listener listener);

    void doOpenEventAsync(OpenEventRequestNetwork openEventRequest);

    /** Recibe el resultado en el hilo principal */
    interface Listener {
        void onOpenEventCompleted(AttendanceEvent respuesta);

        void onOpenEventError(ErrorResponse errorResponse);
    }
}
