/*
 * Builds view models that need Repositorio from the Application the factory keeps. getInstance
 * hands back one shared factory, and create builds an AsistenciaAutoViewModel on top of
 * Repositorio.getInstance.
 */
package es.seldatro.android.asistencia.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import es.seldatro.android.asistencia.repositorio.Repositorio;

/**
 * Factoría de los ViewModel que necesitan el repositorio de datos
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private static ViewModelFactory sInstance;

    private final Application mApplication;

    private ViewModelFactory(Application application) {
        mApplication = application;
    }

    /** Una instancia por aplicación */
    public static ViewModelFactory getInstance(Application application) {
        // Applications are compared by identity, so a different Application object replaces the
        // cached factory instead of reusing one bound to the old context.
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new ViewModelFactory(application);
        }
        return sInstance;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The cast is unchecked, so callers must ask for AsistenciaAutoViewModel. Any other T
        // surfaces as a ClassCastException where the result is assigned.
        return (T) new AsistenciaAutoViewModel(Repositorio.getInstance(mApplication));
    }
}
