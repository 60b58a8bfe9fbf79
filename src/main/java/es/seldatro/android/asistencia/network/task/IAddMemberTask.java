/*
 * Contract for an async call that registers the user along with the app version. The caller sets a
 * Listener before calling doAddMemberAsync. The Listener has one method for the role reply and one
 * for the error.
 */
package es.seldatro.android.asistencia.network.task;

import es.seldatro.android.asistencia.network.objects.AddMemberResponse;
import es.seldatro.android.commons.network.objects.ErrorResponse;

/**
 * Alta del usuario en la aplicación con su versión; devuelve su rol
 */
public interface IAddMemberTask {

    void setAddMemberTaskListener(Listener listener);

    void doAddMemberAsync(String version);

    /** Recibe el resultado en el hilo principal */
    interface Listener {
        void onAddMemberCompleted(AddMemberResponse respuesta);

        void onAddMemberError(ErrorResponse errorResponse);
    }
}
