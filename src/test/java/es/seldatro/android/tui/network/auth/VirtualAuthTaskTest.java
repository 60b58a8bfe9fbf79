package es.seldatro.android.tui.network.auth;

import static org.junit.Assert.*;

import android.app.Application;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ServidorBackend;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.commons.network.helpers.SessionHelper;
import es.seldatro.android.commons.network.interfaces.exception.ErrorAutenticacionException;
import es.seldatro.android.commons.network.interfaces.exception.ErrorResponseBackendException;
import es.seldatro.android.commons.network.interfaces.exception.NetworkTaskException;
import es.seldatro.android.saltolock.SaltoCommons;
import es.seldatro.android.saltolock.data.network.ApiClientSalto;
import es.seldatro.android.saltolock.data.network.task.BinaryDataTask;
import es.seldatro.android.tui.network.ApiSeldatro;

@RunWith(RobolectricTestRunner.class)
public class VirtualAuthTaskTest {
    private ServidorBackend servidor;
    private SessionHelper sesion;
    private VirtualAuthTask tarea;

    @Before
    public void iniciarBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.url_backend);
        servidor = new ServidorBackend(Uri.parse(url).getPort());
        servidor.iniciar();
        SaltoCommons.INSTANCE.setExternalServerUrl(url);
        sesion = new SessionHelper(app);
        sesion.setUserInSession("alumno");
        tarea = new VirtualAuthTask.Builder().context(app).apiSeldatro(ApiSeldatro.Companion.crear(url))
                .sessionHelper(sesion).build();
    }

    @After
    public void pararBackend() {
        servidor.parar();
    }

    // No token: login, then the call.
    @Test
    public void sinTokenHaceLoginYLaLlamada() {
        assertNull(sesion.getServiceToken());
        assertEquals("EXT-0002", llamada());
        assertNotNull(sesion.getServiceToken());
    }

    // Token the backend does not know (401): login and retry.
    @Test
    public void tokenDesconocidoHaceLoginYReintenta() {
        sesion.setServiceToken("desconocido");
        assertEquals("EXT-0002", llamada());
        assertNotEquals("desconocido", sesion.getServiceToken());
    }

    // Expired refreshable token (440): refresh only, since a login of the unknown session user would fail.
    @Test
    public void tokenCaducadoSeRefresca() {
        String viejo = tokenValido();
        servidor.caducarTokens(true);
        sesion.setUserInSession("desconocido");
        sesion.setServiceToken(viejo);
        assertEquals("EXT-0002", llamada());
        assertNotEquals(viejo, sesion.getServiceToken());
    }

    // Expired token whose refresh is refused: login and retry.
    @Test
    public void refrescoRechazadoHaceLogin() {
        String viejo = tokenValido();
        servidor.caducarTokens(false);
        assertEquals("EXT-0002", llamada());
        assertNotEquals(viejo, sesion.getServiceToken());
    }

    // Any other backend error leaves execute as it is.
    @Test
    public void otroErrorDelBackendPasaSinCambios() {
        tokenValido();
        ErrorResponseBackendException error = new ErrorResponseBackendException(409, "El evento está cerrado");
        assertSame(error, assertThrows(ErrorResponseBackendException.class, () -> tarea.execute(() -> {
            throw error;
        })));
    }

    // Login refused (unknown user): NetworkTaskException.
    @Test
    public void loginFallidoLanzaNetworkTaskException() {
        sesion.setUserInSession("desconocido");
        assertTrue(assertThrows(NetworkTaskException.class, this::llamada).getCause() instanceof ErrorAutenticacionException);
    }

    private String llamada() {
        return new BinaryDataTask(new ApiClientSalto(sesion), tarea).solicitarClave().getExtUserId();
    }

    private String tokenValido() {
        llamada();
        return sesion.getServiceToken();
    }
}
