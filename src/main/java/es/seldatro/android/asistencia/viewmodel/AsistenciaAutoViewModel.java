/*
 * Activity-scoped state of the attendance wizard, shared by its screens: the event being checked,
 * how its code was obtained and the organiser's notes. The event lookup goes straight to the
 * backend client and lands in mEventoEnCurso. Sign-in and event opening go through the
 * EnviarAsistenciaAlBackend and DoOpenEvent interactors, whose LiveData the screens observe. On
 * the attendee side, a successful verificarCodigoAsistencia must come before
 * registrarAsistenciaEnEventoEnCurso, with establecerTipoRegistroEnEvento set any time before it.
 * On the organiser side, actualizarNotasNuevoEventoAsistencia comes before abrirNuevoEvento.
 */
package es.seldatro.android.asistencia.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import es.seldatro.android.asistencia.interactor.DoOpenEvent;
import es.seldatro.android.asistencia.interactor.EnviarAsistenciaAlBackend;
import es.seldatro.android.asistencia.modelo.AperturaEvento;
import es.seldatro.android.asistencia.modelo.EventInfo;
import es.seldatro.android.asistencia.modelo.EventInfoBase;
import es.seldatro.android.asistencia.modelo.GeneralParams;
import es.seldatro.android.asistencia.modelo.ModoAsistencia;
import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.modelo.SolicitudMarcaje;
import es.seldatro.android.asistencia.modelo.TipoAsistencia;
import es.seldatro.android.asistencia.network.mappers.EventInfoMapper;
import es.seldatro.android.asistencia.network.objects.EventNetwork;
import es.seldatro.android.asistencia.network.task.IGetEventTask;
import es.seldatro.android.asistencia.repositorio.Repositorio;
import es.seldatro.android.commons.network.objects.ErrorResponse;
import es.seldatro.android.commons.utils.livedata.Resource;

/**
 * Estado compartido del asistente de asistencia: evento en curso, tipo de registro y notas del
 * organizador, y los casos de uso de registro y apertura de eventos
 */
public class AsistenciaAutoViewModel extends ViewModel {

    /** Cómo se obtuvo el código del evento en el que se registra el alumno */
    public enum TipoRegistroEnEvento {
        EVENTO_REGISTRO_CON_QR,
        EVENTO_REGISTRO_CON_CODIGO
    }

    /**
     * Supplies the backend client and the stored config.
     */
    private final Repositorio mRepositorio;
    /**
     * Holds the LOADING, SUCCESS or ERROR result of the latest lookup.
     * registrarAsistenciaEnEventoEnCurso reads its data.
     */
    private final MutableLiveData<Resource<EventInfoBase>> mEventoEnCurso = new MutableLiveData<>();
    private final EnviarAsistenciaAlBackend mEnviarAsistencia;
    private final DoOpenEvent mAbrirEvento;
    /**
     * Defaults to the code path, so without establecerTipoRegistroEnEvento a sign-in is sent as
     * ASISTENCIA_NORMAL.
     */
    private TipoRegistroEnEvento mTipoRegistro = TipoRegistroEnEvento.EVENTO_REGISTRO_CON_CODIGO;
    /**
     * Null until actualizarNotasNuevoEventoAsistencia is called.
     */
    private String mNotasNuevoEvento;

    public AsistenciaAutoViewModel(Repositorio repositorio) {
        mRepositorio = repositorio;
        mEnviarAsistencia = new EnviarAsistenciaAlBackend(repositorio);
        mAbrirEvento = new DoOpenEvent(repositorio);
    }

    /** Consulta al backend el evento con ese código. Llamar en el hilo principal. */
    public void verificarCodigoAsistencia(String codigoAsistencia) {
        // setValue, not postValue, is why this must run on the main thread. LOADING is published
        // before the request starts.
        mEventoEnCurso.setValue(Resource.loading(null));
        // Setting the listener on every call points the client's callbacks at this view model
        // before each request.
        mRepositorio.getClienteBackend().setGetEventTaskListener(new IGetEventTask.Listener() {
            @Override
            public void onGetEventCompleted(EventNetwork evento) {
                // The reply is mapped to the model before publishing, so observers never see
                // EventNetwork.
                mEventoEnCurso.setValue(Resource.success(EventInfoMapper.convertirEventoBaseDeBackend(evento)));
            }

            @Override
            public void onGetEventError(ErrorResponse errorResponse) {
                // On this path data is null and the message is the error's full text.
                mEventoEnCurso.setValue(Resource.error(errorResponse.getMensajeCompleto(), null));
            }
        });
        mRepositorio.getClienteBackend().doGetEventAsync(codigoAsistencia);
    }

    public LiveData<Resource<EventInfoBase>> getEventoEnCursoObservable() {
        return mEventoEnCurso;
    }

    public void establecerTipoRegistroEnEvento(TipoRegistroEnEvento tipoRegistro) {
        mTipoRegistro = tipoRegistro;
    }

    /** Valor de la configuración guardada; por defecto, desactivada */
    public boolean esLecturaQRNotasProfesorActivada() {
        // parseBoolean returns true only for "true", ignoring case, so a missing or other value
        // reads as false.
        return Boolean.parseBoolean(mRepositorio.leerConfigGeneral()
                .getValor(GeneralParams.GENERAL_PARAM_QR_ORGANISER_ENABLED));
    }

    public void actualizarNotasNuevoEventoAsistencia(String notas) {
        mNotasNuevoEvento = notas;
    }

    public String getNotasNuevoEventoAsistencia() {
        return mNotasNuevoEvento;
    }

    /** Registra al alumno en el evento en curso: con QR como ASISTENCIA_QR, con código como ASISTENCIA_NORMAL */
    public void registrarAsistenciaEnEventoEnCurso() {
        TipoAsistencia tipo = mTipoRegistro == TipoRegistroEnEvento.EVENTO_REGISTRO_CON_QR ?
                TipoAsistencia.ASISTENCIA_QR : TipoAsistencia.ASISTENCIA_NORMAL;
        // Precondition: a lookup has published a value with data, whose event id is sent. The
        // request carries no note and no location, and always uses presence mode.
        mEnviarAsistencia.registrarYGuardarAsistencia(mEventoEnCurso.getValue().data.getEventId(),
                new SolicitudMarcaje(tipo, null, ModoAsistencia.MODO_PRESENCIAL, null));
    }

    public LiveData<Resource<EventInfo>> getRegistroAsistenciaObservable() {
        // Returns the interactor's LiveData, so the results of every call arrive on the same
        // observable.
        return mEnviarAsistencia.obtenerRegistroObservable();
    }

    /** Abre un nuevo evento del organizador con las notas guardadas */
    public void abrirNuevoEvento() {
        // A fresh record on each call, carrying only the notes and the NORMAL type. Its other
        // fields stay unset.
        RegistroAsistencia registro = new RegistroAsistencia();
        registro.setObservaciones(mNotasNuevoEvento);
        registro.setTipoAsistencia(TipoAsistencia.ASISTENCIA_NORMAL);
        // The same notes go both into the opening request and into the organiser's record.
        mAbrirEvento.crearNuevoEvento(new AperturaEvento(mNotasNuevoEvento, registro));
    }

    public LiveData<Resource<EventInfo>> getNuevoEventoObservable() {
        // The interactor's LiveData, so every opening result arrives on the same observable.
        return mAbrirEvento.obtenerEventoObservable();
    }
}
