/*
 * Organiser's confirmation screen, sharing the activity-scoped AsistenciaAutoViewModel with the
 * earlier notes screen. It shows the notes held there, opens the event when the button is pressed
 * and shows the returned attendance code. Progress and errors go through MainActivity's single
 * modal dialog. The button's enabled state marks whether this screen has a request in flight.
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
 * Confirmation screen of the teacher: shows the notes, opens the event and shows its attendance code.
 */
public class ConfirmarEventoProfesorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mVista = inflater.inflate(R.layout.fragment_confirmacion_evento, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        AsistenciaAutoViewModel viewModel = new ViewModelProvider(activity,
                ViewModelFactory.getInstance(activity.getApplication())).get(AsistenciaAutoViewModel.class);

        TextView textoNotas = mVista.findViewById(R.id.id_texto_notas_evento);
        // When no notes were set, null is passed and the TextView shows nothing.
        textoNotas.setText(viewModel.getNotasNuevoEventoAsistencia());
        TextView textoCodigo = mVista.findViewById(R.id.id_texto_codigo_evento);
        Button botonAbrir = mVista.findViewById(R.id.id_button_abrir_evento);
        botonAbrir.setOnClickListener(view -> {
            // Disabled first so a second tap can't open a second event, and so the observer starts
            // taking results.
            botonAbrir.setEnabled(false);
            // The notes sent are the ones held in the view model.
            viewModel.abrirNuevoEvento();
        });

        // Tied to the view lifecycle, so the callback is removed together with the view.
        viewModel.getNuevoEventoObservable().observe(getViewLifecycleOwner(), status -> {
            // The button is disabled from its press until the result: an earlier screen's result is skipped
            if (botonAbrir.isEnabled()) return;
            switch (status.status) {
                case LOADING:
                    activity.mostrarMensajeProgreso(R.string.text_rotulo_espera);
                    break;
                case ERROR:
                    // Re-enabled only on error, to allow a retry. After SUCCESS it stays disabled,
                    // so the same notes can't open a second event.
                    botonAbrir.setEnabled(true);
                    activity.mostrarMensajeError(status.message);
                    break;
                case SUCCESS:
                    activity.ocultarMensajeModal();
                    // getCodigoAsistencia of the opened event fills the format argument of the
                    // string resource.
                    textoCodigo.setText(getString(R.string.text_codigo_evento, status.data.getCodigoAsistencia()));
                    break;
            }
        });

        activity.configFuentesView(mVista);
        return mVista;
    }
}
