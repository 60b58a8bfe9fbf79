/*
 * Runs the door-lock module the way a host app would. For each user in the usuario property, it
 * sets the session, starts a plain activity, calls SaltoProvider.show with the backend URL and
 * builds the SaltoActivity from the intent that call produced. It prints the texts on that screen.
 * The local server is stopped in finally, even if a user's pass fails.
 */
package ejemplos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.ServidorBackend;
import es.seldatro.android.Esperas;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.commons.network.helpers.SessionHelper;
import es.seldatro.android.saltolock.SaltoProvider;
import es.seldatro.android.saltolock.ui.SaltoActivity;

/**
 * Start of the door-lock module, doing the host app's part: backend stand-in, the user given with -Dusuario= in
 * session (several, comma-separated, one after another), a plain host activity calling SaltoProvider.show, then
 * the SaltoActivity it started; prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploSalto {

    @Test
    public void iniciar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.url_backend);
        // The port of url_backend is used, so the module's requests to that URL reach this server.
        ServidorBackend servidor = new ServidorBackend(Uri.parse(url).getPort());
        servidor.iniciar();
        try {
            // Several users, comma-separated, are put in session one after another on the same device
            for (String usuario : System.getProperty("usuario", "alumno").split(",")) {
                new SessionHelper(app).setUserInSession(usuario);
                // A bare Activity is enough as host, because show only needs something that can
                // start an activity.
                Activity anfitrion = Robolectric.buildActivity(Activity.class).setup().get();
                // The URL is passed under the key SaltoProvider defines, which is the same URL the
                // server was started from.
                new SaltoProvider().show(anfitrion, Map.of(SaltoProvider.START_MODULE_SALTO_PARAM_URL_KEY, url));
                // Robolectric records started intents instead of launching them, so the test takes
                // the intent here and builds the activity itself.
                Intent iniciada = shadowOf(anfitrion).getNextStartedActivity();
                // Passing the recorded intent gives SaltoActivity the same extras that show put in
                // it.
                SaltoActivity salto = Robolectric.buildActivity(SaltoActivity.class, iniciada).setup().get();
                Esperas.asentar(3000);
                System.out.println("Usuario: " + usuario);
                // android.R.id.content is the root of the activity's content, so every text the
                // module drew is collected.
                System.out.println("Pantalla: " + Esperas.textos(salto.findViewById(android.R.id.content)));
            }
        } finally {
            servidor.parar();
        }
    }
}
