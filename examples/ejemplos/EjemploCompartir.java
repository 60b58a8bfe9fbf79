/*
 * Uses ShareUtils from a bare activity to share an HTML item together with a small blue ImageView,
 * then prints the intent that reached the system. It waits for the completion callback before it
 * reads the started activity, because ShareUtils finishes on its own.
 */
package ejemplos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.caltemex.utils.sharing.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import es.seldatro.android.Esperas;

/**
 * ShareUtils as a library: an activity shares one of its ImageViews; prints the chooser's share intent.
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploCompartir {

    @Test
    public void compartir() {
        Activity actividad = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imagen = new ImageView(actividad);
        imagen.setBackgroundColor(Color.BLUE);
        // layout gives the view bounds of 120 by 80 pixels, since a view that has never been laid
        // out has zero width and height.
        imagen.layout(0, 0, 120, 80);
        AtomicBoolean listo = new AtomicBoolean();
        // The title and text are HTML with an entity, tags and a line break, so the printed extras
        // show how ShareUtils rendered them.
        ShareUtils.getInstance(actividad).shareContent("Compartir con",
                new ShareUtils.ShareItem(1, "Horario &amp; aulas", "Consulta <b>tu</b> horario<br>semanal"),
                imagen, ShareUtils.class, () -> listo.set(true));
        // The callback sets listo, and the started intent is only read after it has been set.
        Esperas.esperar(listo::get);

        Intent selector = shadowOf(actividad).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the subject, text and
        // image stream are read from that inner intent.
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Selector: " + selector.getAction() + " \"" + selector.getStringExtra(Intent.EXTRA_TITLE) + "\"");
        System.out.println("Asunto: " + compartir.getStringExtra(Intent.EXTRA_SUBJECT));
        System.out.println("Texto: " + compartir.getStringExtra(Intent.EXTRA_TEXT));
        System.out.println("Imagen: " + (Uri) compartir.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
