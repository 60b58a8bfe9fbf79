/*
 * Runs the attendance module the way a host app would, one user after another, and prints what
 * each user first sees. It starts a local ServidorBackend, puts each user from the usuario
 * property in session, builds MainActivity and reports the navigation destination, the texts on
 * screen and any open dialog. The server is stopped in a finally block, so it is released even
 * when a step throws.
 */
package ejemplos;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.ServidorBackend;
import es.seldatro.android.Esperas;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.ui.main.MainActivity;
import es.seldatro.android.commons.network.helpers.SessionHelper;

/**
 * Start of the attendance module, doing the host app's part: backend stand-in on url_backend's port, the user
 * given with -Dusuario= in session (several, comma-separated, one after another), then MainActivity; prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploAsistencia {

    @Test
    public void iniciar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port taken from url_backend, so the app's requests to that URL
        // reach it; for example, a URL ending in ":8080/" gives port 8080.
        ServidorBackend servidor = new ServidorBackend(Uri.parse(app.getString(R.string.url_backend)).getPort());
        servidor.iniciar();
        try {
            // Several users, comma-separated, are put in session one after another on the same device
            for (String usuario : System.getProperty("usuario", "alumno").split(",")) {
                // The user must be in session before the activity is built, so that MainActivity
                // reads this user and not the previous one when it is created.
                new SessionHelper(app).setUserInSession(usuario);
                // setup() drives the activity through create, start and resume before its screen
                // is read.
                ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
                Esperas.asentar(3000);
                MainActivity actividad = controlador.get();
                NavController nav = Navigation.findNavController(actividad, R.id.nav_host_fragment);
                System.out.println("Usuario: " + usuario);
                // A controller with no current destination prints "-" instead of a label.
                System.out.println("Pantalla: " + (nav.getCurrentDestination() != null ? nav.getCurrentDestination().getLabel() : "-"));
                System.out.println("Textos: " + Esperas.textos(actividad.findViewById(R.id.nav_host_fragment)));
                Dialog dialogo = ShadowDialog.getLatestDialog();
                // getLatestDialog can still return a dialog from an earlier user, so isShowing
                // keeps a dismissed one from being printed again; dismissing it keeps it out of
                // the next user's pass.
                if (dialogo != null && dialogo.isShowing()) {
                    System.out.println("Diálogo: " + ((TextView) dialogo.findViewById(android.R.id.message)).getText());
                    dialogo.dismiss();
                }
            }
        } finally {
            servidor.parar();
        }
    }
}
