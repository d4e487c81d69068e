/*
 * Builds ACTION_SEND chooser intents for a text, a bitmap, or both. share is the path for images:
 * it writes the bitmap through writeImage, falls back to text alone if the write fails, and then
 * attaches the content URI with a read grant. Every image share reuses the same file name, so each
 * share overwrites the image from the share before it.
 */
package com.aldatra.android.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the system share sheet for a text, an image, or both. Images are written as PNG to the
 * cache folder "share" and handed out through MSPFileProvider (authority: package name +
 * ".fileprovider", paths in res/xml/share_paths.xml).
 */
public class ShareUtils {
    private static final String SHARE_DIRECTORY = "share";
    private static final String SHARE_IMAGE_NAME = "share_image.png";

    public static void shareBitmap(Context context, Bitmap bitmap) {
        share(context, null, bitmap);
    }

    public static void shareTextType(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * A null bitmap shares the text alone; a null text shares the image alone.
     */
    public static void share(Context context, String text, Bitmap bitmap) {
        if (bitmap == null) {
            shareTextType(context, text);
            return;
        }
        Uri uri;
        try {
            uri = writeImage(context, bitmap);
        } catch (IOException e) {
            // Without the image file the text is still worth sharing.
            if (text != null) {
                shareTextType(context, text);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The grant lets whichever app is picked in the sheet read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    private static Uri writeImage(Context context, Bitmap bitmap) throws IOException {
        File directory = new File(context.getCacheDir(), SHARE_DIRECTORY);
        // exists is checked first because mkdirs returns false when the directory is already
        // there.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File file = new File(directory, SHARE_IMAGE_NAME);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        // The authority has to match a declared FileProvider whose paths cover this file;
        // otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
