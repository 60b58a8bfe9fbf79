/*
 * Collects the teacher's notes for a new attendance event and stores them in the activity-scoped
 * AsistenciaAutoViewModel before moving to event confirmation. The view model's QR setting picks
 * one of two modes. With QR reading on, the text field is disabled and notes arrive only from the
 * camera screen through the shared CameraXViewModel. With it off, the camera button is hidden and
 * the notes are typed. The view model must be fetched before that setting is read, which is why it
 * is obtained first in onCreateView.
 */
package es.seldatro.android.asistencia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;

import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.ui.main.MainActivity;
import es.seldatro.android.asistencia.ui.utils.IndiceAsistente;
import es.seldatro.android.asistencia.ui.utils.SoftKeyboard;
import es.seldatro.android.asistencia.viewmodel.AsistenciaAutoViewModel;
import es.seldatro.android.asistencia.viewmodel.CameraXViewModel;
import es.seldatro.android.asistencia.viewmodel.ViewModelFactory;
import es.seldatro.android.commons.utils.view.DrawableUtils;

public class NotasProfesorFragment extends Fragment {
    TextInputEditText mNotasAsistencia;
     /**
      * It is scoped to the activity, so the notes saved here are kept in the same instance after
      * this fragment's view is gone.
      */
     AsistenciaAutoViewModel mViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mVista = inflater.inflate(R.layout.fragment_notas_profesor, container, false);

        mViewModel = new ViewModelProvider(
                requireActivity(),
                ViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AsistenciaAutoViewModel.class);

        mNotasAsistencia = mVista.findViewById(R.id.textInputNotasAsistencia);

        // The observer is tied to the view lifecycle, so a read made on the camera screen is
        // delivered once this view is started again.
        observarLecturaNotasEventoQR();

        Button button_camara_notas = mVista.findViewById(R.id.button_camara_notas_profesor);
        button_camara_notas.setOnClickListener((view) -> {
            SoftKeyboard.hideKeyboardFrom(requireContext(), view);
            Navigation.findNavController(requireView()).navigate(R.id.action_navigation_notas_profesor_to_cameraXLivePreviewFragment);
        });
        // Con lectura por QR las notas solo se rellenan desde la cámara
        if (mViewModel.esLecturaQRNotasProfesorActivada()) {
            // A disabled field still shows text set by the QR observer, and that text is saved
            // when Continue is pressed.
            mNotasAsistencia.setEnabled(false);
        } else {
            button_camara_notas.setVisibility(View.GONE);
        }

        Button boton_continuar =mVista.findViewById(R.id.id_button_continuar_notas);
        configurarBotonContinuar(boton_continuar);

        configurarIndiceAsistente(mVista);

        MainActivity activity = (MainActivity)requireActivity();
        activity.configFuentesView(mVista);

        return mVista;
    }

    private void configurarIndiceAsistente(View view) {
        IndiceAsistente.configurarIndiceAsistente(view.findViewById(R.id.id_asistente_profesor_2),new int[] {0,1,0,0});
    }

    private void observarLecturaNotasEventoQR() {
        CameraXViewModel cameraXViewModel = new ViewModelProvider(requireActivity()).get(CameraXViewModel.class);

        // Registration is skipped while another observer is active on the shared LiveData, so one
        // read is not applied twice.
        if (!cameraXViewModel.getCodigoQRLeidoObservable().hasActiveObservers()) {
            cameraXViewModel.getCodigoQRLeidoObservable().observe(getViewLifecycleOwner(), evento -> {
                String mensajeLeido = evento.getContenidoSiEventoNoProcesado();
                // Null or empty reads are ignored, so notes already in the field are not erased by
                // an empty scan.
                if (mensajeLeido != null && mensajeLeido.length() > 0) {
                    mNotasAsistencia.setText(mensajeLeido);
                }
            });
        }
    }

    /**
     * A styling failure is caught and logged, so the click listener is still attached.
     */
    private void configurarBotonContinuar(Button botonAceptar) {
        try {
            botonAceptar.setTextColor(Color.WHITE);
            botonAceptar.setBackground(DrawableUtils.getDrawableRoundedButton(requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        botonAceptar.setOnClickListener((view)-> {
            SoftKeyboard.hideKeyboardFrom(requireContext(), view);
            guardarNotasAsistencia();
        });
    }

    private void guardarNotasAsistencia() {
        // The field text is stored before navigating, so the value is already in the view model
        // when the confirmation destination is opened.
        mViewModel.actualizarNotasNuevoEventoAsistencia(mNotasAsistencia.getText().toString());

        Navigation.findNavController(requireView())
                .navigate(R.id.action_navigation_notas_profesor_to_navigation_confirmacion_evento);
    }
}
