package es.seldatro.android.asistencia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.ServidorBackend;
import camara.CamaraQR;
import es.seldatro.android.Esperas;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.repositorio.Repositorio;
import es.seldatro.android.asistencia.ui.main.MainActivity;
import es.seldatro.android.asistencia.ui.utils.CodigoEventoParserKt;
import es.seldatro.android.commons.network.helpers.SessionHelper;

@RunWith(RobolectricTestRunner.class)
public class AsistenciaTest {
    private Application app;
    private ServidorBackend servidor;

    @Before
    public void iniciarBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        servidor = new ServidorBackend(Uri.parse(app.getString(R.string.url_backend)).getPort());
        servidor.iniciar();
        CamaraQR.mostrarQR(null);
    }

    @After
    public void pararBackend() {
        servidor.parar();
    }

    @Test
    public void elRolEligeElAsistenteYLaConfigActivaLasNotasPorQR() {
        servidor.setLecturaQROrganizador(true);
        MainActivity profesor = iniciarComo("profesor");
        assertEquals(R.id.navigation_notas_profesor, destino(profesor).getId());
        assertFalse(profesor.findViewById(R.id.textInputNotasAsistencia).isEnabled());
        CamaraQR.mostrarQR("Aula 3, práctica 2");
        pulsar(profesor, R.id.button_camara_notas_profesor);
        Esperas.esperar(() -> texto(profesor, R.id.textInputNotasAsistencia).equals("Aula 3, práctica 2"));

        assertEquals(R.id.navigation_codigo_asistencia, destino(iniciarComo("alumno")).getId());
    }

    @Test
    public void elProfesorAbreUnEventoYGuardaSuAsistenciaPendiente() {
        MainActivity profesor = iniciarComo("profesor");
        String codigo = abrirEvento(profesor, "Tema 2");

        assertEquals(6, codigo.length());
        Esperas.esperar(() -> filas("SELECT * FROM asistencias_pendientes WHERE observaciones = ? AND event_id IS NOT NULL", "Tema 2") == 1);
        // Back to the notes: the next confirmation screen shows no code before its own button is pressed
        Navigation.findNavController(profesor, R.id.nav_host_fragment).navigateUp();
        Esperas.esperar(() -> profesor.findViewById(R.id.textInputNotasAsistencia) != null);
        ((TextView) profesor.findViewById(R.id.textInputNotasAsistencia)).setText("Tema 2b");
        pulsar(profesor, R.id.id_button_continuar_notas);
        Esperas.esperar(() -> texto(profesor, R.id.id_texto_notas_evento).equals("Tema 2b"));
        Esperas.asentar(300);
        assertEquals("", texto(profesor, R.id.id_texto_codigo_evento));
    }

    @Test
    public void elAlumnoSeRegistraConElCodigoTecleado() {
        String codigo = abrirEvento("Tema 3");
        MainActivity alumno = iniciarComo("alumno");
        // A badly formed code first: the corrected one is verified on the same screen
        verificar(alumno, "12345");
        Esperas.esperar(() -> Esperas.textos(alumno.getWindow().getDecorView())
                .contains("El código de asistencia debe tener una longitud de 6 dígitos"));
        ((TextView) alumno.findViewById(R.id.id_editText_codigo_asistencia)).setText(codigo);
        registrarse(alumno);

        assertEquals(1, servidor.getNumeroAsistentes(codigo));
        Esperas.esperar(() -> filas("SELECT * FROM asistencias WHERE codigo = ? AND tipo_asistencia = ?", codigo, "NORMAL") == 1);
    }

    @Test
    public void elAlumnoSeRegistraConUnQR() {
        String codigo = abrirEvento("Tema 4");
        MainActivity alumno = iniciarComo("alumno");
        pulsar(alumno, R.id.button_camara_codigo_asistencia);
        // Held up after the camera screen opened, the QR is still read
        Esperas.esperar(() -> destino(alumno).getId() == R.id.cameraXLivePreviewFragment);
        Esperas.asentar(500);
        CamaraQR.mostrarQR("https://asistencia.example/evento?codigo=" + codigo);
        Esperas.esperar(() -> texto(alumno, R.id.id_editText_codigo_asistencia).equals(codigo));
        registrarse(alumno);

        Esperas.esperar(() -> filas("SELECT * FROM asistencias WHERE codigo = ? AND tipo_asistencia = ?", codigo, "QR") == 1);
    }

    @Test
    public void codigoMalFormadoDesconocidoOEventoCerrado() {
        servidor.setMinutosExpiracion(0);
        String codigo = abrirEvento("Tema 5");
        MainActivity alumno = iniciarComo("alumno");

        verificar(alumno, "12a4");
        Esperas.esperar(() -> Esperas.textos(alumno.getWindow().getDecorView())
                .contains("El código de asistencia debe tener una longitud de 6 dígitos"));
        verificar(alumno, codigo.equals("999999") ? "999998" : "999999");
        Esperas.esperar(() -> dialogo().startsWith("Error 404"));
        verificar(alumno, codigo);
        Esperas.esperar(() -> dialogo().startsWith("La actividad Programación ya ha sido cerrada"));
        assertEquals("", texto(alumno, R.id.id_editText_codigo_asistencia));
        assertEquals(0, servidor.getNumeroAsistentes(codigo));
    }

    private MainActivity iniciarComo(String usuario) {
        SessionHelper sesion = new SessionHelper(app);
        sesion.setUserInSession(usuario);
        sesion.setServiceToken(null);
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        Esperas.esperar(() -> destino(actividad) != null);
        return actividad;
    }

    private String abrirEvento(String notas) {
        return abrirEvento(iniciarComo("profesor"), notas);
    }

    private String abrirEvento(MainActivity profesor, String notas) {
        ((TextView) profesor.findViewById(R.id.textInputNotasAsistencia)).setText(notas);
        pulsar(profesor, R.id.id_button_continuar_notas);
        pulsar(profesor, R.id.id_button_abrir_evento);
        Esperas.esperar(() -> texto(profesor, R.id.id_texto_codigo_evento).length() > 0);
        assertEquals(notas, texto(profesor, R.id.id_texto_notas_evento));
        return CodigoEventoParserKt.extraerCodigoAsistencia(texto(profesor, R.id.id_texto_codigo_evento));
    }

    private void registrarse(MainActivity alumno) {
        pulsar(alumno, R.id.id_button_verificar_codigo);
        Esperas.esperar(() -> destino(alumno).getId() == R.id.navigation_confirmar_Asistencia_alumno
                && alumno.findViewById(R.id.id_button_confirmar_asistencia) != null);
        assertEquals("Programación", texto(alumno, R.id.id_texto_evento_alumno));
        pulsar(alumno, R.id.id_button_confirmar_asistencia);
        Esperas.esperar(() -> texto(alumno, R.id.id_texto_resultado_alumno).equals("Asistencia registrada en Programación"));
    }

    private void verificar(MainActivity alumno, String codigo) {
        ((TextView) alumno.findViewById(R.id.id_editText_codigo_asistencia)).setText(codigo);
        pulsar(alumno, R.id.id_button_verificar_codigo);
    }

    private static NavDestination destino(MainActivity actividad) {
        return Navigation.findNavController(actividad, R.id.nav_host_fragment).getCurrentDestination();
    }

    private static void pulsar(MainActivity actividad, int id) {
        Esperas.esperar(() -> actividad.findViewById(id) != null && actividad.findViewById(id).isShown()
                && actividad.findViewById(id).isEnabled());
        actividad.findViewById(id).performClick();
    }

    private static String texto(MainActivity actividad, int id) {
        View vista = actividad.findViewById(id);
        return vista == null ? "" : ((TextView) vista).getText().toString();
    }

    private static String dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo == null || !dialogo.isShowing() ? "" : ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    private int filas(String consulta, String... valores) {
        try (Cursor cursor = Repositorio.getInstance(app).getReadableDatabase().rawQuery(consulta, valores)) {
            return cursor.getCount();
        }
    }
}
