/*
 * Builds view backgrounds in code from the current theme.
 */
package es.seldatro.android.commons.utils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Utilidades de fondos para vistas.
 */
public class DrawableUtils {

    /**
     * Fondo redondeado relleno con el color primario del tema del contexto.
     */
    public static GradientDrawable getDrawableRoundedButton(Context context) {
        TypedValue valor = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, valor, true);
        GradientDrawable fondo = new GradientDrawable();
        fondo.setShape(GradientDrawable.RECTANGLE);
        // The radius is 24dp converted to pixels: a density of 2.0 gives 48px.
        fondo.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        // resolveAttribute is told to follow references, so valor.data holds the colour itself
        // rather than a resource id.
        fondo.setColor(valor.data);
        return fondo;
    }
}
