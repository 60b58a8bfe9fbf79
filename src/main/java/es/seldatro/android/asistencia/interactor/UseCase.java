/*
 * Base of the interactors: each one gets the repository at construction and does its work in
 * execute, turning parameters of type P into a result of type R.
 */
package es.seldatro.android.asistencia.interactor;

import es.seldatro.android.asistencia.repositorio.Repositorio;

/**
 * Caso de uso con parámetros P y resultado R sobre el repositorio de datos
 */
public abstract class UseCase<P, R> {

    /** Repositorio de datos */
    protected Repositorio mRepositorio;

    public UseCase(Repositorio repositorio) {
        mRepositorio = repositorio;
    }

    /**
     * Called with the use case's own parameter type, and it returns whatever the subclass computes
     * from mRepositorio.
     */
    public abstract R execute(P params);
}
