package es.seldatro.android.asistencia.interactor;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.seldatro.android.asistencia.modelo.AperturaEvento;
import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.network.ClienteBackendAsistencia;
import es.seldatro.android.asistencia.network.mappers.EventInfoMapper;
import es.seldatro.android.asistencia.network.mappers.OpenEventRequestMapper;
import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.OpenEventRequestNetwork;
import es.seldatro.android.asistencia.network.task.IOpenEventTask;
import es.seldatro.android.asistencia.repositorio.Repositorio;
import es.seldatro.android.commons.network.objects.ErrorResponse;
import es.seldatro.android.commons.utils.livedata.Resource;

/**
 * Crea un nuevo evento de asistencia en el backend y guarda la asistencia pendiente
 */
public class DoOpenEvent {
    protected static final String TAG = "Asistencia";

    /** Respuesta de la petición de asistencia */
    private MutableLiveData<Resource<EventInfo>> mEventoAsistencia;
    private ClienteBackendAsistencia mClienteBackend;
    /** Repositorio de datos */
    protected Repositorio mRepositorio;

    public DoOpenEvent(Repositorio repositorio) {
        mRepositorio = repositorio;
        mClienteBackend = repositorio.getClienteBackend();
        mEventoAsistencia = new MutableLiveData<>();
    }

    /**
     * Devuelve un objeto Observable para mostrar la respuesta, ya sea succes, error o loading
     * @return Objeto Observable con el seguimiento de la petición
     */
    public LiveData<Resource<EventInfo>> obtenerEventoObservable() {
        return mEventoAsistencia;
    }

    /**
     * Publishes loading with setValue, so call this on the main thread.
     */
    public void crearNuevoEvento(AperturaEvento aperturaEvento) {
        mEventoAsistencia.setValue(Resource.loading(null));
        enviarOpenEventAlBackend(aperturaEvento);
    }

    private void enviarOpenEventAlBackend(AperturaEvento aperturaEvento) {
        OpenEventRequestNetwork params = OpenEventRequestMapper.convertirABackend(aperturaEvento);

        // Set up asynchronous execution
        mClienteBackend.setOpenEventTaskListener(crearOpenEventListener(aperturaEvento.getRegistroAsistencia()));
        // Execute
        mClienteBackend.doOpenEventAsync(params);
    }

    /**
     * Each request gets its own RegistroAsistencia built from the pending one. Only its eventId is
     * filled in, from the response.
     */
    private IOpenEventTask.Listener crearOpenEventListener(final RegistroAsistencia asistenciaPendiente) {
        return new IOpenEventTask.Listener() {
            private RegistroAsistencia asistencia = new RegistroAsistencia(asistenciaPendiente);

            @Override
            public void onOpenEventCompleted(AttendanceEvent openEventResponse) {
                Log.d(TAG, "Creado correctamente un nuevo evento de asistencia");
                EventInfo eventoApertura = EventInfoMapper.convertirEventoDeBackend(openEventResponse);

                // Guardar en la base de datos la nueva asistencia
                asistencia.setEventId(eventoApertura.getEventId());
                // The save runs on another thread, so observers may see success before the
                // database write ends.
                guardarAsistenciaAsync(asistencia);
                // setValue here needs this callback on the main thread. The error path uses
                // postValue, which works from any thread.
                mEventoAsistencia.setValue(Resource.success(eventoApertura));
            }

            @Override
            public void onOpenEventError(ErrorResponse errorResponse) {
                Log.e(TAG, "Error al crear un nuevo evento de asistencia");
                mEventoAsistencia.postValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        };
    }

    // Guardar en la base de datos la nueva asistencia
    private void guardarAsistenciaAsync(final RegistroAsistencia asistencia) {
        // Se crea un Thread nuevo para que la aplicación no se bloquee
        // al guardar la asistencia con DoSaveSignUpToDB
        new Thread(() -> new DoSaveSignUpToDB(mRepositorio).execute(asistencia)).start();
    }
}
