/*
 * Stateless helper that marks the wizard's steps in an index view with one child per step.
 */
package es.seldatro.android.asistencia.ui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Indicador de pasos del asistente
 */
public final class IndiceAsistente {

    private IndiceAsistente() {
    }

    /**
     * Marca como seleccionado cada paso con valor 1; el resto queda sin marcar.
     *
     * @param indice Vista con un hijo por paso
     * @param pasos  Un valor por paso
     */
    public static void configurarIndiceAsistente(View indice, int[] pasos) {
        // A view that isn't a ViewGroup throws ClassCastException here.
        ViewGroup grupo = (ViewGroup) indice;
        for (int i = 0; i < pasos.length; i++) {
            // Example: {1,0,0} selects only the first child. Children beyond pasos.length keep
            // their state, and extra values throw, because getChildAt returns null.
            grupo.getChildAt(i).setSelected(pasos[i] == 1);
        }
    }
}
