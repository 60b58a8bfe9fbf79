package es.seldatro.android.saltolock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import backend.ServidorBackend;
import es.seldatro.android.Esperas;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.commons.network.helpers.SessionHelper;
import es.seldatro.android.saltolock.data.LocalDataSource;
import es.seldatro.android.saltolock.data.db.dto.LlaveDBDTO;
import es.seldatro.android.saltolock.ui.SaltoActivity;

@RunWith(RobolectricTestRunner.class)
public class SaltoTest {
    private static final String LLAVE_ALUMNO = "Llave de EXT-0002 en la instalación INST-01";
    private Application app;
    private String url;
    private ServidorBackend servidor;

    @Before
    public void iniciarBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        url = app.getString(R.string.url_backend);
        arrancarBackend();
        new SessionHelper(app).setUserInSession("alumno");
    }

    @After
    public void pararBackend() {
        servidor.parar();
    }

    // Start: the host's SaltoProvider.show opens SaltoActivity, which fetches (once), stores and shows the key.
    @Test
    public void elInicioMuestraLaLlaveDelUsuario() {
        iniciar(LLAVE_ALUMNO);
        assertEquals(1, servidor.getPeticionesLlave());
        assertEquals("alumno", enSegundoPlano(() -> new LocalDataSource(app).leerLlave().getUserId()));
    }

    // Accepted opening (BLE on a device without HCE): shown, trail kept by the backend, nothing pending.
    @Test
    public void laAperturaAceptadaEnviaElAuditTrail() {
        abrir(iniciar(LLAVE_ALUMNO), "Apertura aceptada");
        Esperas.esperar(() -> servidor.getAuditTrails().size() == 1);
        assertTrue(servidor.getAuditTrails().get(0).matches("INST-01;\\d+;OPEN;EXT-0002"));
        assertEquals(0, pendientes());
        assertFalse(ShadowLog.getLogsForTag("LockBLESalto").isEmpty());
    }

    // After a user switch as the host does it (only setUserInSession), the stored key of the previous user
    // is replaced by the new user's key from the backend; if that key can't be had, the old one doesn't open.
    @Test
    public void laLlaveDeOtroUsuarioSeSustituye() {
        new SessionHelper(app).setUserInSession("alumna");
        iniciar("Llave de EXT-0003 en la instalación INST-01");
        new SessionHelper(app).setUserInSession("alumno");
        iniciar(LLAVE_ALUMNO);
        LlaveDBDTO llave = enSegundoPlano(() -> new LocalDataSource(app).leerLlave());
        assertEquals(List.of("alumno", hex("alumno:EXT-0002:INST-01")), List.of(llave.getUserId(), llave.getBinaryData()));

        new SessionHelper(app).setUserInSession("alumna");
        servidor.parar();
        abrir(iniciar("No se ha podido obtener la llave"), "Error de la cerradura: La clave no tiene un valor válido");
    }

    // Malformed key: rejected; empty key: lock error; neither sends nor keeps a trail.
    @Test
    public void aperturasRechazadaYFallidaSeMuestranSinAuditTrail() {
        guardarLlave("alumno", "EXT-0002", "NO-ES-HEX");
        abrir(iniciar(LLAVE_ALUMNO), "Apertura rechazada");
        guardarLlave("alumno", "EXT-0002", "");
        abrir(iniciar(LLAVE_ALUMNO), "Error de la cerradura: La clave está vacía");
        Esperas.asentar(500);
        assertEquals(List.of(), servidor.getAuditTrails());
        assertEquals(0, pendientes());
    }

    // Trail kept when the backend is down, then sent and deleted at the next key check.
    @Test
    public void elAuditTrailNoEnviadoSeEnviaEnLaSiguienteConsulta() throws Exception {
        abrirSinBackend();
        iniciar(LLAVE_ALUMNO);
        Esperas.esperar(() -> servidor.getAuditTrails().size() == 1 && pendientes() == 0);
        assertTrue(servidor.getAuditTrails().get(0).endsWith(";OPEN;EXT-0002"));
    }

    // The next accepted opening sends the kept trail with its own and deletes it: none is sent twice.
    @Test
    public void laSiguienteAperturaEnviaTambienLosPendientes() throws Exception {
        abrir(abrirSinBackend(), "Apertura aceptada");
        Esperas.esperar(() -> servidor.getAuditTrails().size() == 2 && pendientes() == 0);
        iniciar(LLAVE_ALUMNO);
        Esperas.asentar(500);
        assertEquals(2, servidor.getAuditTrails().size());
    }

    // With NFC host card emulation the opening goes through HCE, not BLE.
    @Test
    public void conHCELaAperturaVaPorNFC() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        abrir(iniciar(LLAVE_ALUMNO), "Apertura aceptada");
        Esperas.esperar(() -> servidor.getAuditTrails().size() == 1);
        assertFalse(ShadowLog.getLogsForTag("LockHceSalto").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("LockBLESalto").isEmpty());
    }

    private void arrancarBackend() throws Exception {
        servidor = new ServidorBackend(Uri.parse(url).getPort());
        servidor.iniciar();
    }

    private SaltoActivity abrirSinBackend() throws Exception {
        SaltoActivity salto = iniciar(LLAVE_ALUMNO);
        servidor.parar();
        abrir(salto, "Apertura aceptada");
        Esperas.esperar(() -> pendientes() == 1);
        arrancarBackend();
        return salto;
    }

    private SaltoActivity iniciar(String llave) {
        Activity anfitrion = Robolectric.buildActivity(Activity.class).setup().get();
        new SaltoProvider().show(anfitrion, Map.of(SaltoProvider.START_MODULE_SALTO_PARAM_URL_KEY, url));
        SaltoActivity salto = Robolectric.buildActivity(SaltoActivity.class,
                shadowOf(anfitrion).getNextStartedActivity()).setup().get();
        Esperas.esperar(() -> muestra(salto, llave));
        return salto;
    }

    private static void abrir(SaltoActivity salto, String resultado) {
        salto.findViewById(R.id.button_abrir_cerradura).performClick();
        Esperas.esperar(() -> muestra(salto, resultado));
    }

    private static boolean muestra(Activity a, String prefijo) {
        return Esperas.textos(a.findViewById(android.R.id.content)).stream().anyMatch(t -> t.startsWith(prefijo));
    }

    private void guardarLlave(String usuario, String ext, String clave) {
        enSegundoPlano(() -> new LocalDataSource(app).guardarLlave(
                new LlaveDBDTO(0, usuario, clave, ext, "JUSTIN_MOBILE", "INST-01", new Date())));
    }

    private int pendientes() {
        return enSegundoPlano(() -> new LocalDataSource(app).leerAuditTrailsPendientes().size());
    }

    private static String hex(String texto) {
        return HexFormat.of().withUpperCase().formatHex(texto.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T enSegundoPlano(Supplier<T> s) {
        return CompletableFuture.supplyAsync(s).join();
    }
}
