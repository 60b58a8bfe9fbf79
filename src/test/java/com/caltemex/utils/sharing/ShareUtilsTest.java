/*
 * Robolectric tests for ShareUtils: sharing a view as a PNG through the chooser, and deleting a
 * directory tree. compartir starts a share, waits until the completion callback has run, then
 * unwraps the intent inside the recorded chooser.
 */
package com.caltemex.utils.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import es.seldatro.android.Esperas;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void comparteLaImagenConAsuntoYTextoSinHtml() {
        Activity actividad = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imagen = new ImageView(actividad);
        // Laying out the view gives it a size of 40x30, and the written PNG's width must match it.
        imagen.layout(0, 0, 40, 30);

        Intent envio = compartir(actividad, imagen, "Horario");
        assertEquals("Horario", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        // The item's HTML text "<b>Lunes</b> 9:00" must arrive with its tags stripped.
        assertEquals("Lunes 9:00", envio.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri from the app's file provider, not a file path.
        assertEquals("net.universia.ucv.fileprovider", uri.getAuthority());
        File png = new File(actividad.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Horario.png");
        assertEquals(40, BitmapFactory.decodeFile(png.getPath()).getWidth());

        // Same title once the view has changed: the PNG is written again from the view.
        imagen.layout(0, 0, 60, 30);
        compartir(actividad, imagen, "Horario");
        assertEquals(60, BitmapFactory.decodeFile(png.getPath()).getWidth());

        // Passing true for comoImagen shares the picture alone: an image MIME type and no subject.
        Intent soloImagen = compartir(actividad, imagen, "Aula", true);
        assertEquals("image/*", soloImagen.getType());
        assertNull(soloImagen.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private Intent compartir(Activity actividad, ImageView imagen, String titulo, Boolean... comoImagen) {
        // The callback sets the flag only when it runs on the main looper, so the wait below also
        // checks the thread.
        AtomicBoolean enHiloPrincipal = new AtomicBoolean();
        ShareUtils.getInstance(actividad).shareContent("Compartir", new ShareUtils.ShareItem(1, titulo, "<b>Lunes</b> 9:00"),
                imagen, ShareUtils.class, () -> enHiloPrincipal.set(Looper.myLooper() == Looper.getMainLooper()), comoImagen);
        Esperas.esperar(enHiloPrincipal::get);
        // Robolectric records the started chooser instead of showing it, and its EXTRA_INTENT is
        // the actual share intent.
        Intent selector = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        return selector.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void deleteRecursiveBorraElArbol() throws Exception {
        // A unique name from nanoTime keeps runs from colliding in the shared temp directory.
        File raiz = new File(System.getProperty("java.io.tmpdir"), "share-" + System.nanoTime());
        assertTrue(new File(raiz, "a/b").mkdirs());
        assertTrue(new File(raiz, "a/b/c.png").createNewFile());

        // The tree holds a nested non-empty folder, so deletion has to go depth-first: a plain
        // File.delete fails on a folder with contents.
        new ShareUtils().deleteRecursive(raiz);
        assertFalse(raiz.exists());
    }
}
