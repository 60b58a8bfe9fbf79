/*
 * Renders an ImageView into a PNG in the app's external pictures folder and opens the system
 * chooser to share it, either as a bare image or as a generic stream with a subject and text built
 * from the item's title and description through HtmlParser. getInstance keeps one shared object
 * and rebinds it to the Activity passed on each call. shareContent does the capture, the file
 * write and the chooser launch on a new background thread, then posts the listener callback to the
 * main looper. deleteRecursive removes a file or a whole directory tree.
 */
package com.caltemex.utils.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.caltemex.utils.texts.HtmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.universia.libuniversiacore.BitmapsUtils;

public class ShareUtils {
    public static final String TAG = ShareUtils.class.getSimpleName();

    private Activity activity;

    private static ShareUtils instance;

    public static class ShareItem {
        private int id;
        private String title;
        private String desc;

        public ShareItem(int id,String title, String desc) {
            this.id = id;
            this.title = title;
            this.desc = desc;
        }

        public int getItemId() {
            return id;
        }

        public String getItemTitle() {
            return title;
        }

        public String getItemDesc() {
            return desc;
        }
    }

    public interface ShareReadyListener {
        void onReadyToShare();
    }

    /**
     * Each call replaces the stored Activity, and a share thread reads that field when it runs, so
     * the Activity passed most recently is the one used.
     */
    public static ShareUtils getInstance(Activity activity) {
        if(instance == null) {
            instance = new ShareUtils();
        }

        instance.activity = activity;

        return instance;
    }

    /**
     * Only the presence of shareAsImage counts, not its value: shareContent(..., false) passes an
     * array of length 1, so the image branch is still chosen.
     */
    private Intent createShareIntent(ShareItem item, Uri uri, Class moduleClazz, Boolean...shareAsImage) {
        Intent shareIntent;

        if (shareAsImage != null && shareAsImage.length > 0) {
            shareIntent = ShareCompat.IntentBuilder.from(activity)
                    .setType("image/*")
                    .setStream(uri)
                    .getIntent();
        } else {
            // A null title gives a null subject, and a null description gives null text; otherwise
            // the HtmlParser result is turned into a plain string.
            String subject = (item.getItemTitle() != null) ? HtmlParser.setTextViewHTML(
                    new HtmlParser.TextViewParams("notification", item.getItemId(), item.getItemTitle(), item.getItemTitle()),
                    activity.getApplicationContext(),
                    moduleClazz, "Produccion",
                    false,
                    false).toString() : null;

            String text = (item.getItemDesc() != null) ? HtmlParser.setTextViewHTML(
                    new HtmlParser.TextViewParams("notification", item.getItemId(), item.getItemDesc(), item.getItemDesc()),
                    activity,
                    moduleClazz, "Produccion",
                    false,
                    false).toString() : null;

            shareIntent = ShareCompat.IntentBuilder.from(activity)
                    .setType("*/*")
                    .setStream(uri)
                    .setSubject(subject)
                    .setText(text)
                    .getIntent();
        }

        // The receiving app needs this read grant to open a FileProvider content URI it does not
        // own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Ensure readability between applications
        return shareIntent;
    }

    public void shareContent(final String chooserTitle, final ShareItem item, final ImageView view, final Class moduleCls, final ShareReadyListener listener, final Boolean... args) {
        // The caller returns at once; the result is only signalled through the listener.
        new Thread(() -> shareImage(view, item, moduleCls, args, chooserTitle, listener)).start();
    }

    private void shareImage(ImageView view, ShareItem item, Class moduleCls, final Boolean[] args, final String chooserTitle, final ShareReadyListener listener) {
        view.buildDrawingCache(true);
        // A null title gives the name "null.png", and two items with the same title write to the
        // same file.
        String fileName = item.getItemTitle() + ".png";

        Uri uri = saveViewAsImage(
                activity.getApplicationContext(),
                fileName,
                view,
                "net.universia.ucv.fileprovider");

        // uri is null when writing the PNG failed, and the intent is still built and launched with
        // that null stream.
        Intent shareIntent = createShareIntent(item, uri, moduleCls, args);
        Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
        activity.startActivity(chooserIntent);

        // The callback runs on the main thread once startActivity has returned, not after the user
        // picks a target.
        new Handler(Looper.getMainLooper()).post(listener::onReadyToShare);
    }

    /**
     * Returns null if writing fails. The file is written again on every share, so a repeated name
     * shares the view as it is now. From API 24 a FileProvider content URI is returned, and
     * the authority must match a provider declared for the app. Older versions get a plain file
     * URI.
     */
    private Uri saveViewAsImage(Context context, String imgName, ImageView view, String authority) {
        Uri uri = null;
        Bitmap bitmap = BitmapsUtils.createBitmapFromView(view, 0, 0);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, imgName);

        try {
            //Save File
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the compressor ignores the quality value of 75.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
            fileOutputStream.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }

        return uri;
    }

    public void deleteRecursive(File fileOrDirectory) {
        if(fileOrDirectory != null) {
            // The null check covers listFiles failing. Children are deleted first because
            // File.delete does not remove a directory that still has entries, and its return value
            // is ignored.
            if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);

            fileOrDirectory.delete();
        }
    }
}
