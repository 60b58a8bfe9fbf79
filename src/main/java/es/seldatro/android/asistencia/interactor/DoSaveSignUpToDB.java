/*
 * Use case that saves the organiser's pending attendance through the repository and returns
 * whether the save worked, logging an error when it did not.
 */
package es.seldatro.android.asistencia.interactor;

import android.util.Log;

import es.seldatro.android.asistencia.modelo.RegistroAsistencia;
import es.seldatro.android.asistencia.repositorio.Repositorio;

/**
 * Guarda en la base de datos la asistencia pendiente del organizador. Bloquea: no llamar en el
 * hilo principal.
 */
public class DoSaveSignUpToDB extends UseCase<RegistroAsistencia, Boolean> {

    public DoSaveSignUpToDB(Repositorio repositorio) {
        super(repositorio);
    }

    @Override
    public Boolean execute(RegistroAsistencia asistencia) {
        // A false result is logged and returned rather than thrown, so the caller has to check the
        // Boolean to know whether the record was kept.
        boolean guardada = mRepositorio.guardarAsistenciaPendiente(asistencia);
        if (!guardada) {
            Log.e("Asistencia", "Error al guardar la asistencia pendiente en la base de datos");
        }
        return guardada;
    }
}
