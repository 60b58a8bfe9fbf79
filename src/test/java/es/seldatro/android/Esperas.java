package es.seldatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the backend answers on other threads, and reads what a screen shows.
 */
public final class Esperas {

    private Esperas() {
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10_000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("Timed out waiting");
            }
            asentar(20);
        }
    }

    /** Runs the main looper for a while, its clock moving with real time, so that pending and delayed work ends. */
    public static void asentar(long millis) {
        long fin = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < fin);
    }

    /** The texts of the visible TextViews (buttons and fields included), in layout order. */
    public static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        if (vista.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (vista instanceof TextView) {
            textos.add(((TextView) vista).getText().toString());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return textos;
    }
}
