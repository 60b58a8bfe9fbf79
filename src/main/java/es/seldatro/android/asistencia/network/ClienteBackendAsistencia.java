/*
 * Sends the attendance backend's five requests (open an event, sign up, add a member, read
 * parameters and read an event by code) on one background thread and delivers each result to its
 * listener on the main thread. Retrofit builds the calls, an OkHttp interceptor adds the session's
 * service token to every request, and VirtualAuthTask wraps each attempt. Any RuntimeException
 * becomes an ErrorResponse through crearErrorResponse. A listener has to be set before the
 * matching do...Async call, because the call takes the listener that is set at that moment.
 */
package es.seldatro.android.asistencia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.network.objects.AddMemberResponse;
import es.seldatro.android.asistencia.network.objects.AttendanceEvent;
import es.seldatro.android.asistencia.network.objects.EventNetwork;
import es.seldatro.android.asistencia.network.objects.GeneralParamsBackend;
import es.seldatro.android.asistencia.network.objects.MarcajeNetwork;
import es.seldatro.android.asistencia.network.objects.OpenEventRequestNetwork;
import es.seldatro.android.asistencia.network.task.IAddMemberTask;
import es.seldatro.android.asistencia.network.task.IGetEventTask;
import es.seldatro.android.asistencia.network.task.IGetParamsTask;
import es.seldatro.android.asistencia.network.task.IOpenEventTask;
import es.seldatro.android.asistencia.network.task.ISignUpTask;
import es.seldatro.android.commons.network.helpers.ISessionHelper;
import es.seldatro.android.commons.network.helpers.SessionHelper;
import es.seldatro.android.commons.network.interfaces.exception.ErrorResponseBackendException;
import es.seldatro.android.commons.network.interfaces.exception.NetworkTaskException;
import es.seldatro.android.commons.network.interfaces.exception.NotificarErrorBackendKt;
import es.seldatro.android.commons.network.objects.ErrorResponse;
import es.seldatro.android.tui.network.ApiSeldatro;
import es.seldatro.android.tui.network.auth.VirtualAuthTask;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Cliente del backend de asistencia. Cada llamada se ejecuta en segundo plano con el token de
 * servicio de la sesión (VirtualAuthTask lo obtiene o renueva) y su listener recibe la respuesta,
 * o un ErrorResponse, en el hilo principal.
 */
public class ClienteBackendAsistencia implements IOpenEventTask, ISignUpTask, IAddMemberTask, IGetParamsTask, IGetEventTask {

    /** Rutas del backend de asistencia */
    interface ApiAsistencia {
        /**
         * The paths are relative, so they resolve against url_backend given as baseUrl.
         */
        @POST("attendance/v1/events/")
        Call<AttendanceEvent> abrirEvento(@Body OpenEventRequestNetwork peticion);

        @POST("attendance/v1/events/{eventId}/signup/")
        Call<AttendanceEvent> registrarAsistencia(@Path("eventId") String eventId, @Body MarcajeNetwork marcaje);

        @POST("attendance/v1/member/")
        Call<AddMemberResponse> altaMiembro(@Query("version") String version);

        @GET("attendance/v1/params/")
        Call<GeneralParamsBackend> leerParametros();

        @GET("attendance/v1/events/code/{code}/")
        Call<EventNetwork> leerEvento(@Path("code") String codigo);
    }

    /** Entrega de un resultado a un listener */
    private interface Entrega<T> {
        /**
         * Matches the listeners' one-argument callbacks, so a method reference like
         * l::onGetCompleted can be passed to ejecutar.
         */
        void entregar(T valor);
    }

    /** Un solo hilo (daemon) para todas las llamadas, en orden */
    private final ExecutorService mEjecutor = Executors.newSingleThreadExecutor(r -> {
        // A daemon thread does not keep the JVM alive once other threads end. With a single
        // thread, a later call never starts before an earlier one finishes.
        Thread hilo = new Thread(r, "ClienteBackendAsistencia");
        hilo.setDaemon(true);
        return hilo;
    });
    /**
     * Results are posted here, so listeners can touch views.
     */
    private final Handler mHiloPrincipal = new Handler(Looper.getMainLooper());
    private final ApiAsistencia mApi;
    private final VirtualAuthTask mAuthTask;

    private IOpenEventTask.Listener mOpenEventListener;
    private ISignUpTask.Listener mSignUpListener;
    private IAddMemberTask.Listener mAddMemberListener;
    private IGetParamsTask.Listener mGetParamsListener;
    private IGetEventTask.Listener mGetEventListener;

    public ClienteBackendAsistencia(Context context) {
        String url = context.getString(R.string.url_backend);
        ISessionHelper session = new SessionHelper(context);
        // El token se lee en cada petición: VirtualAuthTask puede haberlo cambiado
        OkHttpClient cliente = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + session.getServiceToken()).build()))
                .build();
        mApi = new Retrofit.Builder()
                .baseUrl(url)
                .client(cliente)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(ApiAsistencia.class);
        // Built on the same URL and session as the Retrofit client, so the token it stores is the
        // one the interceptor sends.
        mAuthTask = new VirtualAuthTask.Builder()
                .context(context)
                .apiSeldatro(ApiSeldatro.Companion.crear(url))
                .sessionHelper(session)
                .build();
    }

    @Override
    public void setOpenEventTaskListener(IOpenEventTask.Listener listener) {
        mOpenEventListener = listener;
    }

    @Override
    public void doOpenEventAsync(OpenEventRequestNetwork openEventRequest) {
        // The listener is taken now. If it is null, the method reference throws
        // NullPointerException in the caller, and a later setter call does not affect requests
        // already queued.
        IOpenEventTask.Listener l = mOpenEventListener;
        ejecutar(() -> mApi.abrirEvento(openEventRequest), l::onOpenEventCompleted, l::onOpenEventError);
    }

    @Override
    public void setSignUpTaskListener(ISignUpTask.Listener listener) {
        mSignUpListener = listener;
    }

    @Override
    public void doSignUpAsync(String openEventId, MarcajeNetwork marcaje) {
        ISignUpTask.Listener l = mSignUpListener;
        ejecutar(() -> mApi.registrarAsistencia(openEventId, marcaje), l::onSignUpCompleted, l::onSignUpError);
    }

    @Override
    public void setAddMemberTaskListener(IAddMemberTask.Listener listener) {
        mAddMemberListener = listener;
    }

    @Override
    public void doAddMemberAsync(String version) {
        IAddMemberTask.Listener l = mAddMemberListener;
        ejecutar(() -> mApi.altaMiembro(version), l::onAddMemberCompleted, l::onAddMemberError);
    }

    @Override
    public void setGetParamsTaskListener(IGetParamsTask.Listener listener) {
        mGetParamsListener = listener;
    }

    @Override
    public void doGetParamsAsync() {
        IGetParamsTask.Listener l = mGetParamsListener;
        // Parameters are read without arguments, so the method reference mApi::leerParametros can
        // be used directly as the call factory.
        ejecutar(mApi::leerParametros, l::onGetCompleted, l::onGetError);
    }

    @Override
    public void setGetEventTaskListener(IGetEventTask.Listener listener) {
        mGetEventListener = listener;
    }

    @Override
    public void doGetEventAsync(String codigo) {
        IGetEventTask.Listener l = mGetEventListener;
        ejecutar(() -> mApi.leerEvento(codigo), l::onGetEventCompleted, l::onGetEventError);
    }

    /**
     * Ejecuta en segundo plano la llamada que crea llamada (una nueva en cada reintento de
     * VirtualAuthTask) y entrega en el hilo principal el cuerpo de la respuesta o el error.
     */
    private <T> void ejecutar(Function0<Call<T>> llamada, Entrega<T> exito, Entrega<ErrorResponse> error) {
        // The body runs on mEjecutor, so requests are handled one at a time in the order they were
        // made.
        mEjecutor.execute(() -> {
            try {
                // A Retrofit Call can be executed only once, so llamada.invoke() builds a new Call
                // on every attempt mAuthTask makes.
                T cuerpo = mAuthTask.execute(() -> {
                    Response<T> respuesta;
                    try {
                        respuesta = llamada.invoke().execute();
                    } catch (IOException e) {
                        // Function0.invoke cannot throw a checked exception, so IOException is
                        // wrapped. For example, an IOException "timeout" becomes
                        // RuntimeException(timeout), and crearErrorResponse reports
                        // ErrorResponse(0, "timeout").
                        throw new RuntimeException(e);
                    }
                    if (!respuesta.isSuccessful()) {
                        // notificarErrorBackend handles non-2xx responses. Retrofit's body() is
                        // null for them.
                        NotificarErrorBackendKt.notificarErrorBackend(respuesta);
                    }
                    return respuesta.body();
                });
                // The body is delivered as it is, so a successful response with an empty body
                // gives the listener null.
                mHiloPrincipal.post(() -> exito.entregar(cuerpo));
            } catch (RuntimeException e) {
                // The error is built on the background thread, and only the ready ErrorResponse is
                // posted to the main thread.
                ErrorResponse errorResponse = crearErrorResponse(e);
                mHiloPrincipal.post(() -> error.entregar(errorResponse));
            }
        });
    }

    /** Código y mensaje del error del backend; si no hubo respuesta, 0 y el mensaje de la causa (o de la excepción) */
    private static ErrorResponse crearErrorResponse(RuntimeException e) {
        // Unwraps one level: a NetworkTaskException whose cause is an
        // ErrorResponseBackendException is reported as that backend error. For example, a backend
        // error with code 404 gives ErrorResponse(404, its message).
        Throwable causa = e instanceof NetworkTaskException && e.getCause() instanceof ErrorResponseBackendException
                ? e.getCause() : e;
        return causa instanceof ErrorResponseBackendException
                ? new ErrorResponse(((ErrorResponseBackendException) causa).getCodigo(), causa.getMessage())
                : new ErrorResponse(0, (causa.getCause() != null ? causa.getCause() : causa).getMessage());
    }
}
