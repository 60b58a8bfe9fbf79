package es.seldatro.android.asistencia.interactor;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.seldatro.android.asistencia.BuildConfig;
import es.seldatro.android.asistencia.modelo.GeneralParams;
import es.seldatro.android.asistencia.network.ClienteBackendAsistencia;
import es.seldatro.android.asistencia.network.mappers.ConversorBackendParams;
import es.seldatro.android.asistencia.network.objects.AddMemberResponse;
import es.seldatro.android.asistencia.network.objects.GeneralParamsBackend;
import es.seldatro.android.asistencia.network.task.IAddMemberTask;
import es.seldatro.android.asistencia.network.task.IGetParamsTask;
import es.seldatro.android.asistencia.repositorio.Repositorio;
import es.seldatro.android.commons.network.objects.ErrorResponse;
import es.seldatro.android.commons.utils.livedata.Resource;

/**
 * Caso de uso que solicita al backend el rol del usuario y la configuración de la aplicación
 */
public class SolicitarConfigBackend extends UseCase<Void, Void> {

    /** Respuesta de la consulta de configuración */
    private final MutableLiveData<Resource<String>> mConfig;

    /** Rol del usuario para la APP de Asistencia */
    private String mRolUsuario;

    /** Cliente de backend para ejecutar las solicitudes */
    private final ClienteBackendAsistencia mClienteBackend;

    public SolicitarConfigBackend(Repositorio repositorio) {
        super(repositorio);
        mClienteBackend = repositorio.getClienteBackend();
        mConfig = new MutableLiveData<>();
    }

    /**
     * Devuelve un objeto Observable para mostrar la respuesta, ya sea succes, error o loading
     * @return Objeto Observable con el seguimiento de la solicitud
     */
    public LiveData<Resource<String>> getConfigObservable() {
        return mConfig;
    }

    @Override
    public Void execute(Void noUse) {
        // Se pone el valor en loading
        mConfig.setValue(Resource.loading(null));
        // Solicitar el rol del usuario
        solicitarRolUsuarioAlBackend();

        return null;
    }

    private void solicitarRolUsuarioAlBackend() {
        Log.d("Asistencia", "Se solicita el rol del usuario al servidor");

        // Set up asynchronous execution
        mClienteBackend.setAddMemberTaskListener(crearAddMemberTaskListener());
        // Execute
        mClienteBackend.doAddMemberAsync(BuildConfig.ASISTENCIA_VERSION_NAME);
    }

    private IAddMemberTask.Listener crearAddMemberTaskListener() {
        return new IAddMemberTask.Listener() {

            @Override
            public void onAddMemberCompleted(AddMemberResponse addMemberResponse) {
                Log.d("Asistencia", "Se ha recibido el rol del usuario correctamente");

                // With a null response the role keeps its previous value (null on the first run),
                // and the chain still goes on to the configuration step.
                if(addMemberResponse != null) {
                    mRolUsuario = addMemberResponse.getRole();

                    Log.i("Asistencia", "El servidor informa que el rol del usuario es " + mRolUsuario);
                }

                // The configuration is requested only after the role step succeeds. A role error
                // ends the chain without asking for configuration.
                solicitarConfigAlBackend();
            }

            @Override
            public void onAddMemberError(ErrorResponse errorResponse) {
                Log.e("Asistencia", "Se ha producido un error al solicitar el rol del usuario al servidor");
                // setValue needs this callback on the main thread.
                mConfig.setValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        };
    }

    private void solicitarConfigAlBackend() {
        Log.d("Asistencia", "Se solicita la configuraci\u00f3n de la aplicaci\u00f3n al servidor");

        // Set up asynchronous execution
        mClienteBackend.setGetParamsTaskListener(crearGetParamsTaskListener());
        // Execute
        mClienteBackend.doGetParamsAsync();
    }

    private IGetParamsTask.Listener crearGetParamsTaskListener() {
        return new IGetParamsTask.Listener() {

            @Override
            public void onGetCompleted(GeneralParamsBackend generalParamsBackend) {
                Log.d("Asistencia", "Se ha recibido informaci\u00f3n de configuraci\u00f3n del servidor correctamente");

                // Pasar del objeto de la red a objetos del modelo
                GeneralParams configuracionApp = ConversorBackendParams.convertirDeBackend(generalParamsBackend);
                // Guardar en la base de datos la config general recibida del backend
                guardarConfigGeneralAsync(configuracionApp);
            }

            @Override
            public void onGetError(ErrorResponse errorResponse) {
                Log.e("Asistencia", "Se ha producido un error al solicitar datos de configuraci\u00f3n al servidor");
                mConfig.setValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        };
    }

    // Guardar en la base de datos la configuración recibida del backend
    private void guardarConfigGeneralAsync(final GeneralParams configuracionApp) {
        // Se crea un Thread nuevo para que la aplicación no se bloquee
        // al ejecutar Repositorio.guardarConfigGeneral
        new Thread(() -> {
            // The save runs off the main thread, so the following update must use postValue. The
            // role may still be null here.
            mRepositorio.guardarConfigGeneral(configuracionApp);

            // Al finalizar de guardar en la DB la config se finaliza el procesamiento
            // de esta petición en el backend
            mConfig.postValue(Resource.success(mRolUsuario));
        }).start();
    }
}
