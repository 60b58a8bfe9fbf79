package es.seldatro.android.asistencia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import camara.CamaraQR;
import es.seldatro.android.asistencia.R;
import es.seldatro.android.asistencia.viewmodel.CameraXViewModel;

/**
 * Camera screen: reads the QR in front of the camera, hands its text to CameraXViewModel and goes
 * back to the screen that asked for it.
 */
public class CameraXLivePreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camara, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String textoLeido = CamaraQR.leerQR();
        // Sin QR delante la pantalla sigue esperando
        if (textoLeido != null) {
            new ViewModelProvider(requireActivity()).get(CameraXViewModel.class).setCodigoQRLeido(textoLeido);
            NavHostFragment.findNavController(this).navigateUp();
        }
    }
}
