/*
 * Holds the last QR text read by the camera as LiveData of one-shot Evento values. Screens observe
 * getCodigoQRLeidoObservable and take the text with getContenidoSiEventoNoProcesado, so a
 * resubscription does not handle the same reading twice.
 */
package es.seldatro.android.asistencia.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import es.seldatro.android.commons.utils.livedata.Evento;

/**
 * Lectura de QR de la cámara, compartida a nivel de actividad con las pantallas que la piden
 */
public class CameraXViewModel extends ViewModel {
    private final MutableLiveData<Evento<String>> mCodigoQRLeido = new MutableLiveData<>();

    public LiveData<Evento<String>> getCodigoQRLeidoObservable() {
        return mCodigoQRLeido;
    }

    /** Publica el texto leído por la cámara. Llamar en el hilo principal. */
    public void setCodigoQRLeido(String texto) {
        // Each reading gets a new Evento, so scanning the same text twice is still delivered
        // again. setValue throws when called off the main thread.
        mCodigoQRLeido.setValue(new Evento<>(texto));
    }
}
