/*
 * Camera screen that calls CamaraQR.leerQR on the main thread every 300 ms while resumed. The
 * first text read goes to the activity-scoped CameraXViewModel, and then the screen navigates up.
 * onResume starts the loop and onPause removes the pending callback, so no read runs while the
 * screen is hidden.
 */
package es.seldatro.android.asistencia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
 * Camera screen: while shown, reads the QR in front of the camera as an analyser does, hands the
 * first text it reads to CameraXViewModel and goes back to the screen that asked for it.
 */
public class CameraXLivePreviewFragment extends Fragment {
    private static final long INTERVALO_LECTURA_MS = 300;

    /**
     * Bound to the main looper, so each read and the navigation run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLectura = new Runnable() {
        @Override
        public void run() {
            String textoLeido = CamaraQR.leerQR();
            // Sin QR delante la pantalla sigue esperando
            if (textoLeido == null) {
                // Re-posting itself is what makes this a loop. removeCallbacks in onPause is what
                // ends it.
                mHandler.postDelayed(this, INTERVALO_LECTURA_MS);
                return;
            }
            // The view model is scoped to the activity, so the screen that opened this one reads
            // the same instance after navigateUp.
            new ViewModelProvider(requireActivity()).get(CameraXViewModel.class).setCodigoQRLeido(textoLeido);
            // There is no re-post on success, so each visit delivers a single code.
            NavHostFragment.findNavController(CameraXLivePreviewFragment.this).navigateUp();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camara, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first read runs at once, not after the interval.
        mLectura.run();
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mLectura);
        super.onPause();
    }
}
