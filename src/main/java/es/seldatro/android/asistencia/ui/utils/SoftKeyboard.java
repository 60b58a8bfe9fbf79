/*
 * Stateless helper that hides the soft keyboard for the window holding a given view.
 */
package es.seldatro.android.asistencia.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Teclado en pantalla
 */
public final class SoftKeyboard {

    private SoftKeyboard() {
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token picks the window. A detached view has no token, and then nothing is
        // hidden; flag 0 adds no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
