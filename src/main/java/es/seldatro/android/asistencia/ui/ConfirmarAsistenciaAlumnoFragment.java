/*
 * Attendee's confirmation screen, sharing AsistenciaAutoViewModel with the earlier wizard screens
 * through the activity scope. It shows the event verified earlier, sends the sign-in when the
 * button is pressed and reflects the result through MainActivity's modal dialog. The button
 * doubles as state: while it is disabled, this screen has a request in flight and accepts results.
 */
package es.seldatro.android.asistencia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.ui.main.MainActivity;
import es.seldatro.android.asistencia.viewmodel.AsistenciaAutoViewModel;
import es.seldatro.android.asistencia.viewmodel.ViewModelFactory;

/**
 * Confirmation screen of the attendee: shows the verified event and signs the attendee in to it.
 */
public class ConfirmarAsistenciaAlumnoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mVista = inflater.inflate(R.layout.fragment_confirmar_asistencia_alumno, container, false);
        // The cast assumes the host is MainActivity, whose dialog and font helpers are used below.
        MainActivity activity = (MainActivity) requireActivity();
        // The activity scope plus the factory yield the same instance the earlier wizard screens
        // filled.
        AsistenciaAutoViewModel viewModel = new ViewModelProvider(activity,
                ViewModelFactory.getInstance(activity.getApplication())).get(AsistenciaAutoViewModel.class);

        TextView textoEvento = mVista.findViewById(R.id.id_texto_evento_alumno);
        // Precondition: the event lookup must already hold a value with data when this view is
        // created.
        textoEvento.setText(viewModel.getEventoEnCursoObservable().getValue().data.getTopic().getNombre());
        TextView textoResultado = mVista.findViewById(R.id.id_texto_resultado_alumno);
        Button botonConfirmar = mVista.findViewById(R.id.id_button_confirmar_asistencia);
        botonConfirmar.setOnClickListener(view -> {
            // Disabled before the call so a double tap can't send two sign-ins, and so the
            // observer below starts taking results.
            botonConfirmar.setEnabled(false);
            viewModel.registrarAsistenciaEnEventoEnCurso();
        });

        // Observed with the view's lifecycle, so the callback goes away with the view even if the
        // fragment instance lives on.
        viewModel.getRegistroAsistenciaObservable().observe(getViewLifecycleOwner(), status -> {
            // The button is disabled from its press until the result: an earlier screen's result is skipped
            if (botonConfirmar.isEnabled()) return;
            switch (status.status) {
                case LOADING:
                    activity.mostrarMensajeProgreso(R.string.text_rotulo_espera);
                    break;
                case ERROR:
                    // Re-enabling allows a retry and makes the observer ignore further values
                    // until the next press.
                    botonConfirmar.setEnabled(true);
                    activity.mostrarMensajeError(status.message);
                    break;
                case SUCCESS:
                    // On success the button stays disabled, so the attendee can't sign in again
                    // from this view.
                    activity.ocultarMensajeModal();
                    textoResultado.setText(getString(R.string.text_asistencia_registrada,
                            status.data.getTopic().getNombre()));
                    break;
            }
        });

        // Runs after the views are looked up; it walks the whole inflated tree.
        activity.configFuentesView(mVista);
        return mVista;
    }
}
