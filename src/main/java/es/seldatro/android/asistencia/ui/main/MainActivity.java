/*
 * Host activity of the wizard. On creation it runs SolicitarConfigBackend against the shared
 * Repositorio and, on success, sets the navigation graph whose start screen depends on the
 * returned role. For the fragments it owns the one modal dialog used for progress and error
 * messages, and it applies the app font to their view trees. Each dialog method first dismisses
 * whatever dialog is current.
 */
package es.seldatro.android.asistencia.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.interactor.SolicitarConfigBackend;
import es.seldatro.android.asistencia.repositorio.Repositorio;

/**
 * Pantalla del módulo de asistencia: pide al backend la configuración y el rol del usuario y
 * arranca el asistente del organizador o el del alumno
 */
public class MainActivity extends AppCompatActivity {
    /** Único diálogo modal visible */
    private AlertDialog mDialogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A new interactor is made each time the activity is created, observed with the activity
        // as owner so updates stop once it is destroyed.
        SolicitarConfigBackend solicitarConfig = new SolicitarConfigBackend(Repositorio.getInstance(this));
        solicitarConfig.getConfigObservable().observe(this, resultado -> {
            switch (resultado.status) {
                case LOADING:
                    mostrarMensajeProgreso(R.string.text_rotulo_espera);
                    break;
                case ERROR:
                    mostrarMensajeError(resultado.message);
                    break;
                case SUCCESS:
                    ocultarMensajeModal();
                    // iniciarAsistente is reached only on SUCCESS, with resultado.data as the
                    // user's role text.
                    iniciarAsistente(resultado.data);
                    break;
            }
        });
        solicitarConfig.execute(null);
    }

    /** El organizador empieza por las notas del evento; el resto, por el código de asistencia */
    private void iniciarAsistente(String rolUsuario) {
        // The graph is inflated and set in code because the start screen is only known once the
        // role arrives.
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
        NavGraph grafo = navController.getNavInflater().inflate(R.xml.nav_graph);
        // Exact string match: any other role, null included, starts at the attendance code screen.
        // For example, ATTENDEE goes there and ORGANISER goes to the notes screen.
        grafo.setStartDestination("ORGANISER".equals(rolUsuario) ?
                R.id.navigation_notas_profesor : R.id.navigation_codigo_asistencia);
        navController.setGraph(grafo);
    }

    /** Aplica la fuente de la aplicación a los textos de la vista, conservando su estilo */
    public void configFuentesView(View vista) {
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            // Keeps the current style, so bold text stays bold; a view with no typeface gets
            // NORMAL.
            texto.setTypeface(Typeface.SANS_SERIF, texto.getTypeface() != null ? texto.getTypeface().getStyle() : Typeface.NORMAL);
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                configFuentesView(((ViewGroup) vista).getChildAt(i));
            }
        }
    }

    public void mostrarMensajeError(String mensaje) {
        // Dismisses any progress dialog first, so the error replaces it instead of stacking on
        // top.
        ocultarMensajeModal();
        // OK with a null listener just closes the dialog. mDialogo keeps the reference until the
        // next dialog method runs.
        mDialogo = new AlertDialog.Builder(this)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void mostrarMensajeProgreso(int idMensaje) {
        ocultarMensajeModal();
        // Not cancelable, so back or an outside tap can't hide it. Only ocultarMensajeModal or
        // another message removes it.
        mDialogo = new AlertDialog.Builder(this)
                .setMessage(idMensaje)
                .setCancelable(false)
                .show();
    }

    public void ocultarMensajeModal() {
        if (mDialogo != null) {
            mDialogo.dismiss();
            // Clearing the field makes a repeated call do nothing.
            mDialogo = null;
        }
    }
}
