// Stand-in for the host app's library net.universia.libuniversiacore (not served): only the
// bitmap helper that ShareUtils calls.
package net.universia.libuniversiacore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapsUtils {

    /**
     * Draws the view into a new ARGB_8888 bitmap of w x h; 0 takes the view's own width or height,
     * and the bitmap is at least 1x1.
     */
    public static Bitmap createBitmapFromView(View view, int w, int h) {
        int ancho = Math.max(1, w > 0 ? w : view.getWidth());
        int alto = Math.max(1, h > 0 ? h : view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
