/*
 * Sends an attendance sign-up for an open event to the backend through ClienteBackendAsistencia
 * and publishes its progress to one LiveData: first loading, then either success with the mapped
 * EventInfo or an error carrying the backend's full message. The two public entry points differ
 * only in the listener they install, and registrarYGuardarAsistencia also stores the returned
 * event through the Repositorio on a background thread after success. Each request sets a new
 * listener on the shared client before starting the asynchronous call, so the listener is always
 * in place before a response can arrive.
 */
package es.seldatro.android.asistencia.interactor;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.SolicitudMarcaje;
import es.seldatro.android.asistencia.network.ClienteBackendAsistencia;
import es.seldatro.android.asistencia.network.mappers.EventInfoMapper;
import es.seldatro.android.asistencia.network.mappers.SolicitudMarcajeMapper;
import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.MarcajeNetwork;
import es.seldatro.android.asistencia.network.task.ISignUpTask;
import es.seldatro.android.asistencia.repositorio.Repositorio;
import es.seldatro.android.commons.network.objects.ErrorResponse;
import es.seldatro.android.commons.utils.livedata.Resource;

/**
 * Envía un marcaje de asistencia al backend y, opcionalmente, lo guarda en la base de datos
 */
public class EnviarAsistenciaAlBackend {
    protected static final String TAG = "Asistencia";

    /** Respuesta de la petición de asistencia */
    private MutableLiveData<Resource<EventInfo>> mRegAsistencia;
    private ClienteBackendAsistencia mClienteBackend;
    /** Repositorio de datos */
    protected Repositorio mRepositorio;

    /**
     * The backend client is taken from the repository once and reused for every request from this
     * object.
     */
    public EnviarAsistenciaAlBackend(Repositorio repositorio) {
        mRepositorio = repositorio;
        mClienteBackend = repositorio.getClienteBackend();
        mRegAsistencia = new MutableLiveData<>();
    }

    /**
     * Devuelve un objeto Observable para mostrar la respuesta, ya sea succes, error o loading
     * @return Objeto Observable con el seguimiento de la petición
     */
    public LiveData<Resource<EventInfo>> obtenerRegistroObservable() {
        return mRegAsistencia;
    }

    /**
     * setValue must be called on the main thread, so this entry point has to be called from it.
     */
    public void registrarAsistencia(String openEventId, SolicitudMarcaje solicitudMarcaje) {
        // Se pone el valor en loading
        mRegAsistencia.setValue(Resource.loading(null));
        // Se envía la asistencia al backend
        enviarRegistroAlBackend(openEventId, solicitudMarcaje);
    }

    private void enviarRegistroAlBackend(String openEventId, SolicitudMarcaje solicitudMarcaje) {
        MarcajeNetwork marcaje = SolicitudMarcajeMapper.convertirAMarcajeBackend(solicitudMarcaje);

        // Set up asynchronous execution
        mClienteBackend.setSignUpTaskListener(crearSignUpListener());
        // Execute
        mClienteBackend.doSignUpAsync(openEventId, marcaje);
    }

    public void registrarYGuardarAsistencia(String openEventId, SolicitudMarcaje solicitudMarcaje) {
        // Se pone el valor en loading
        mRegAsistencia.setValue(Resource.loading(null));
        // Se envía la asistencia al backend
        enviarRegistroAlBackendYGuardar(openEventId, solicitudMarcaje);
    }

    /**
     * This matches enviarRegistroAlBackend except for the listener, which also stores the result
     * after success.
     */
    private void enviarRegistroAlBackendYGuardar(String openEventId, SolicitudMarcaje solicitudMarcaje) {
        MarcajeNetwork marcaje = SolicitudMarcajeMapper.convertirAMarcajeBackend(solicitudMarcaje);

        // Set up asynchronous execution
        mClienteBackend.setSignUpTaskListener(crearSignUpListenerConAsistencia());
        // Execute
        mClienteBackend.doSignUpAsync(openEventId, marcaje);
    }

    private ISignUpTask.Listener crearSignUpListener() {
        return new ISignUpTask.Listener() {

            @Override
            public void onSignUpCompleted(AttendanceEvent signUpResponse) {
                Log.d(TAG, "Enviada correctamente una nueva asistencia al backend");
                EventInfo openEventInfo = EventInfoMapper.convertirEventoDeBackend(signUpResponse);

                // setValue here requires onSignUpCompleted to arrive on the main thread; the error
                // path uses postValue, which works from any thread and delivers the value later.
                mRegAsistencia.setValue(Resource.success(openEventInfo));
            }

            @Override
            public void onSignUpError(ErrorResponse errorResponse) {
                Log.e(TAG, "Error al enviar la asistencia al backend");
                // The error Resource carries no data, only the message taken from errorResponse.
                mRegAsistencia.postValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        };
    }

    private ISignUpTask.Listener crearSignUpListenerConAsistencia() {
        return new ISignUpTask.Listener() {

            @Override
            public void onSignUpCompleted(AttendanceEvent signUpResponse) {
                Log.d(TAG, "Enviada correctamente una nueva asistencia al backend");
                EventInfo openEventInfo = EventInfoMapper.convertirEventoDeBackend(signUpResponse);

                // Success is published before the database save starts, so observers see success
                // even if storing then fails.
                mRegAsistencia.setValue(Resource.success(openEventInfo));

                guardarAsistenciaAsync(openEventInfo);
            }

            @Override
            public void onSignUpError(ErrorResponse errorResponse) {
                Log.e(TAG, "Error al enviar la asistencia al backend");
                mRegAsistencia.postValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        };
    }

    private void guardarAsistenciaAsync(final EventInfo eventoAsistencia) {
        // Se crea un Thread nuevo para que la aplicación no se bloquee
        // al ejecutar Repositorio.guardarNuevaAsistenciaAlumno
        new Thread(() -> {
            // A false result is only logged; the LiveData already holds success and is not
            // changed.
            if(mRepositorio.guardarNuevaAsistenciaAlumno(eventoAsistencia)) {
                Log.i(TAG, "Registrada una nueva asistencia de alumno");
            } else {
                Log.e(TAG, "Error al guardar una asistencia en la base de datos");
            }
        }).start();
    }
}
