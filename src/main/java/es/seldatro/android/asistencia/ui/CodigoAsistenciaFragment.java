/*
 * Lets the user enter a six-digit attendance code by hand or fill it from a QR read, checks its
 * format, asks the activity-scoped AsistenciaAutoViewModel to verify it, and goes to attendance
 * confirmation if the returned event is still open. QR results arrive through the activity-scoped
 * CameraXViewModel, which the camera screen reached from this fragment writes to. The flag
 * mEsCodigoLeidoDeQR records whether the current code came from a QR read, and it decides the
 * registration type sent to the view model. The verify button is disabled while a verification
 * runs. The status observer or the bad-format handler turns it back on.
 */
package es.seldatro.android.asistencia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;

import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.modelo.EventInfoBase;
import es.seldatro.android.asistencia.ui.main.MainActivity;
import es.seldatro.android.asistencia.ui.utils.CodigoEventoParserKt;
import es.seldatro.android.asistencia.ui.utils.IndiceAsistente;
import es.seldatro.android.asistencia.ui.utils.OTPEditText;
import es.seldatro.android.asistencia.ui.utils.SoftKeyboard;
import es.seldatro.android.asistencia.viewmodel.AsistenciaAutoViewModel;
import es.seldatro.android.asistencia.viewmodel.CameraXViewModel;
import es.seldatro.android.asistencia.viewmodel.ViewModelFactory;
import es.seldatro.android.commons.utils.view.DrawableUtils;

public class CodigoAsistenciaFragment extends Fragment {
    private OTPEditText mEditTextCodigo;

    Button mBotonVerificarCodigo;
    /**
     * True only while the field holds a code set by the QR observer. The text watcher clears it on
     * manual entry, and confirmarAsistenciaEvento reads it to pick the registration type.
     */
    boolean mEsCodigoLeidoDeQR;
    /**
     * Stays null until the first verification, because verificarCodigo is the only place that sets
     * it. observarEstadoEvento and confirmarAsistenciaEvento depend on that call having run.
     */
    private AsistenciaAutoViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mVista = inflater.inflate(R.layout.fragment_codigo_asistencia, container, false);

        mEditTextCodigo = mVista.findViewById(R.id.id_editText_codigo_asistencia);
        mEditTextCodigo.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Código completo introducido a mano: se oculta el teclado
                if (s.toString().length() == 6) {
                    SoftKeyboard.hideKeyboardFrom(requireContext(), mEditTextCodigo);
                    // Any text change that reaches six characters counts as manual entry. The QR
                    // observer sets the flag back to true after its own setText.
                    mEsCodigoLeidoDeQR = false;
                }
            }
        });

        Button mBotonIrCamaraCodigoAsistencia =mVista.findViewById(R.id.button_camara_codigo_asistencia);
        mBotonIrCamaraCodigoAsistencia.setOnClickListener((view) -> {
            // Clearing the field before opening the camera fires the watcher with length 0, so the
            // flag does not change. A code from the scan then replaces the empty field.
            mEditTextCodigo.setText("");
            SoftKeyboard.hideKeyboardFrom(requireContext(), view);
            Navigation.findNavController(requireView()).navigate(R.id.action_navigation_codigo_asistencia_to_cameraXLivePreviewFragment);
        });

        mBotonVerificarCodigo=mVista.findViewById(R.id.id_button_verificar_codigo);

        configurarBotonVerificarCodigo(mBotonVerificarCodigo);

        configurarIndiceAsistente(mVista);

        MainActivity activity = (MainActivity)requireActivity();
        activity.configFuentesView(mVista);

        observarLecturaCodigoQR();

        // Reset each time the view is created, for example on return from the camera. The QR
        // observer only delivers once the view lifecycle is started, which is after this line, so
        // a pending read can still set the flag to true.
        mEsCodigoLeidoDeQR =false;

        return mVista;
    }

    private void configurarIndiceAsistente(View view) {
        IndiceAsistente.configurarIndiceAsistente(view.findViewById(R.id.id_asistente_alumno_2_manual),new int[] {0,1,0});
    }

    /**
     * A styling failure is caught and logged, so the click listener below is still attached.
     */
    private void configurarBotonVerificarCodigo(Button botonAceptar) {
        try {
            botonAceptar.setEnabled(true);
            botonAceptar.setTextColor(Color.WHITE);
            botonAceptar.setBackground(DrawableUtils.getDrawableRoundedButton(requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        botonAceptar.setOnClickListener((view)-> {
            SoftKeyboard.hideKeyboardFrom(requireContext(), view);
            try {
                // Stays disabled while a verification is in progress. The status observer
                // re-enables it on ERROR or SUCCESS, the handler below on a badly formatted code.
                mBotonVerificarCodigo.setEnabled(false);
                // A null text is passed on as null. Any IllegalArgumentException from the parser
                // counts as a badly formatted code and goes to the catch below.
                String codigo = CodigoEventoParserKt.extraerCodigoAsistencia( mEditTextCodigo.getText()!=null ? mEditTextCodigo.getText().toString():null);
                verificarCodigo(codigo);
            } catch (IllegalArgumentException e) {
                mBotonVerificarCodigo.setEnabled(true);
                Snackbar snack = Snackbar.make(requireView(), "El código de asistencia debe tener una longitud de 6 dígitos", Snackbar.LENGTH_LONG);
                snack.setTextColor(Color.WHITE);
                snack.show();
            }
        });
    }

    private void observarLecturaCodigoQR() {
        CameraXViewModel cameraXViewModel = new ViewModelProvider(requireActivity()).get(CameraXViewModel.class);

        // Registration is skipped while the LiveData already has an active observer, so one read
        // does not fill the field twice.
        if (!cameraXViewModel.getCodigoQRLeidoObservable().hasActiveObservers()) {
            cameraXViewModel.getCodigoQRLeidoObservable().observe(getViewLifecycleOwner(), evento -> {
                // A null content means there is nothing new to handle, and the event is ignored.
                String mensajeLeido = evento.getContenidoSiEventoNoProcesado();
                if (mensajeLeido != null) {
                    try {
                        String codigoEvento = CodigoEventoParserKt.extraerCodigoAsistencia(mensajeLeido);
                        mEditTextCodigo.setText(codigoEvento);
                        // This must follow setText. Setting six characters makes the watcher reset
                        // the flag to false, and this line overrides that reset for QR input.
                        mEsCodigoLeidoDeQR =true;
                    } catch (IllegalArgumentException e) {
                        Log.e("Asistencia","El código leido no tiene un formato correcto: "+mensajeLeido);
                        ((MainActivity) requireActivity()).mostrarMensajeError( getResources().getString(R.string.error_formato_codigo_incorrecto));
                    }

                }
            });
        }
    }

    private void verificarCodigo(String codigoAsistencia) {
        // The view model is scoped to the activity, not the fragment, so its state outlives this
        // screen when navigating onward.
        mViewModel = new ViewModelProvider(
                requireActivity(),
                ViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AsistenciaAutoViewModel.class);

        mViewModel.verificarCodigoAsistencia(codigoAsistencia);

        // Called after every request. The check inside keeps a single observer, which also
        // receives the status of later verifications.
        observarEstadoEvento();
    }

    private void observarEstadoEvento() {
        // Only one observer is registered. If one is already active, it receives the new status,
        // and re-enables the button on ERROR or SUCCESS.
        if (!mViewModel.getEventoEnCursoObservable().hasActiveObservers()) {
            mViewModel.getEventoEnCursoObservable().observe(getViewLifecycleOwner(), status -> {
                switch (status.status) {
                    case LOADING:
                        ((MainActivity) requireActivity()).mostrarMensajeProgreso( R.string.text_rotulo_espera);
                        break;
                    case ERROR:
                        mBotonVerificarCodigo.setEnabled(true);
                        ((MainActivity) requireActivity()).mostrarMensajeError( status.message);
                        break;
                    case SUCCESS:
                        mBotonVerificarCodigo.setEnabled(true);
                        ((MainActivity) requireActivity()).ocultarMensajeModal();
                        // On SUCCESS the payload is expected to be an EventInfoBase, which the
                        // cast relies on.
                        confirmarAsistenciaEvento((EventInfoBase) status.data);
                        break;
                }
            });
        }
    }

    private void confirmarAsistenciaEvento(EventInfoBase evento) {

        if (esEventoAsistenciaAbierto(evento)) {
            // A QR-filled code registers with EVENTO_REGISTRO_CON_QR. A typed one, or a QR code
            // edited back to six characters, registers with EVENTO_REGISTRO_CON_CODIGO.
            AsistenciaAutoViewModel.TipoRegistroEnEvento tipoRegistro= mEsCodigoLeidoDeQR ?
                    AsistenciaAutoViewModel.TipoRegistroEnEvento.EVENTO_REGISTRO_CON_QR:
                    AsistenciaAutoViewModel.TipoRegistroEnEvento.EVENTO_REGISTRO_CON_CODIGO;
            mViewModel.establecerTipoRegistroEnEvento(tipoRegistro);
            Navigation.findNavController(requireView())
                    .navigate(R.id.action_navigation_codigo_asistencia_to_navigation_confirmar_Asistencia_alumno);
        } else {
            String mensaje = "La actividad "+evento.getTopic().getNombre()+" ya ha sido cerrada por su organizador.\n" +
                    "\nPor favor, consulte con el organizador del evento si necesita ayuda";
            ((MainActivity) requireActivity()).mostrarMensajeError( mensaje);
            // Clearing the field makes the watcher see length 0, so the QR flag keeps its value
            // until the next complete code.
            mEditTextCodigo.setText(null);
        }
    }

    // Un evento sigue abierto mientras no tenga fecha de fin
    private boolean esEventoAsistenciaAbierto(EventInfoBase evento) {
        return evento.getFechaFinEvento()==null;
    }
}
