/*
 * Turns the HTML of a notification or share item into a Spanned, picking the Html.fromHtml
 * overload available on the running API level.
 */
package com.caltemex.utils.texts;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Converts the HTML texts of notifications and shares into styled text.
 */
public class HtmlParser {

    /**
     * Describes a text to render. setTextViewHTML reads only its html.
     */
    public static class TextViewParams {
        private final String tipo;
        private final int id;
        private final String texto;
        private final String html;

        public TextViewParams(String tipo, int id, String texto, String html) {
            this.tipo = tipo;
            this.id = id;
            this.texto = texto;
            this.html = html;
        }

        public String getHtml() {
            return html;
        }
    }

    /**
     * Returns the params' html as styled text, so toString() gives the plain text. The context,
     * module class, environment and flags are the host's rendering options and do not change it.
     */
    public static Spanned setTextViewHTML(TextViewParams params, Context context, Class moduleClazz,
                                          String entorno, boolean conEnlaces, boolean conImagenes) {
        // On API 24 and later, FROM_HTML_MODE_LEGACY gives the same result as the one-argument
        // form used below. For example, "Consulta <b>tu</b> horario<br>semanal" becomes "Consulta
        // tu horario\nsemanal" with "tu" in bold, and "&amp;" becomes "&".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(params.getHtml(), Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(params.getHtml());
    }
}
