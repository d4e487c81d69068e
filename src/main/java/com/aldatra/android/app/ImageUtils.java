/*
 * Static helpers for image work. They map an image name to a drawable, check and request camera
 * and storage permissions, draw a view into a bitmap, pass one bitmap through a private file, turn
 * a picked photo into a bitmap at most 500 px wide, and write PDF text to the cache directory.
 * storeBitmap and getStoredBitmap share workoutBitmap.png, and reading the file deletes it, so
 * each stored bitmap can be read once. imagePermissionsGranted and requestPermissions use the same
 * two permissions.
 */
package com.aldatra.android.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class ImageUtils {
    /**
     * Subdirectory of the cache directory that savePDFToInternalStorage writes into.
     */
    public static String PDF_DIRECTORY = "pdf";
    public static String PDF_NAME = "saved_pdf";

    /**
     * Request code sent by requestPermissions; the outcome arrives in the activity's
     * onRequestPermissionsResult with this code.
     */
    public final static int PERMISSION_CODE = 20201;

    /**
     * Maps a name to its medium drawable by exact, case-sensitive match. Null and unknown names
     * both fall back to backstroke1_medium, so "Jelly" gives backstroke1_medium rather than
     * jelly_medium.
     */
    public static int getImageResource(String imageName) {
        if (imageName == null) {
            return R.drawable.backstroke1_medium;
        }

        if (imageName.equals("whitewater")) {
            return R.drawable.whitewater_medium;
        } else if (imageName.equals("wavecurl")) {
            return R.drawable.wavecurl_medium;
        } else if (imageName.equals("sunset")) {
            return R.drawable.sunset_medium;
        } else if (imageName.equals("sprint5")) {
            return R.drawable.sprint5_medium;
        } else if (imageName.equals("oceanswim")) {
            return R.drawable.oceanswim_medium;
        } else if (imageName.equals("msp-tile-backstroke")) {
            return R.drawable.msp_tile_backstroke_medium;
        } else if (imageName.equals("kicking3")) {
            return R.drawable.kicking3_medium;
        } else if (imageName.equals("kicking2")) {
            return R.drawable.kicking2_medium;
        } else if (imageName.equals("kicking1")) {
            return R.drawable.kicking1_medium;
        } else if (imageName.equals("jellyparty")) {
            return R.drawable.jellyparty_medium;
        } else if (imageName.equals("glacier")) {
            return R.drawable.glacier_medium;
        } else if (imageName.equals("docks")) {
            return R.drawable.docks_medium;
        } else if (imageName.equals("jelly")) {
            return R.drawable.jelly_medium;
        } else if (imageName.equals("bluesky")) {
            return R.drawable.bluesky_medium;
        } else if (imageName.equals("distance2")) {
            return R.drawable.distance2_medium;
        } else if (imageName.equals("freestyle7")) {
            return R.drawable.freestyle7_medium;
        } else if (imageName.equals("freestyle8")) {
            return R.drawable.freestyle8_medium;
        } else if (imageName.equals("backstroke5")) {
            return R.drawable.backstroke5_medium;
        } else if (imageName.equals("icehorizon")) {
            return R.drawable.icehorizon_medium;
        } else if (imageName.equals("backstroke1")) {
            return R.drawable.backstroke1_medium;
        } else if (imageName.equals("breaststroke1")) {
            return R.drawable.breaststroke1_medium;
        } else if (imageName.equals("im1")) {
            return R.drawable.im1_medium;
        } else {
            return R.drawable.backstroke1_medium;
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when both are
     * granted.
     */
    public static boolean imagePermissionsGranted(Context context) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permissions[i]
            ) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Asynchronous: the user's answer arrives later, not as a return value.
     */
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                },
                PERMISSION_CODE
        );
    }

    /**
     * Draws the view at its current size onto a new ARGB_8888 bitmap. The view must already have
     * non-zero width and height, because createBitmap rejects zero sizes.
     */
    public static Bitmap fromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applies the view's current bounds without changing its size, so it is laid out before
        // drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Overwrites workoutBitmap.png in app-private storage as a lossless PNG. PNG ignores the
     * quality value. A null bitmap writes nothing, and I/O errors are only printed.
     */
    public static void storeBitmap(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            try {
                FileOutputStream outputStream = context.openFileOutput("workoutBitmap.png", Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if the file is missing or cannot be decoded; a missing file surfaces as an
     * IOException.
     */
    public static Bitmap getStoredBitmap(Context context) {
        Bitmap bitmap = null;
        try {
            FileInputStream in = context.openFileInput("workoutBitmap.png");
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Deleted whether or not reading worked, so a second call returns null until storeBitmap
        // runs again.
        context.deleteFile("workoutBitmap.png");

        return bitmap;
    }

    /**
     * Receives the resized bitmap from handleResult, and is never called when the picked file
     * cannot be decoded.
     */
    public interface BitmapListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Forwards an activity result to EasyImage. Only a successful pick reaches onMediaFilesPicked,
     * which then delivers at most one bitmap.
     */
    public static void handleResult(
            BitmapListener bitmapListener,
            EasyImage easyImage,
            int requestCode,
            int resultCode,
            Intent data,
            Activity activity
    ) {
        easyImage.handleActivityResult(requestCode, resultCode, data, activity, new DefaultCallback() {

            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource mediaSource) {
                // Only the first picked file is used; any others are ignored.
                File file = mediaFiles[0].getFile();

                BitmapFactory.Options options = new BitmapFactory.Options();

                /*
                	Decode with the largest power-of-two sample size that keeps
                	the width above the target, then scale with a matrix to the
                	exact target width.
                 */

                // decode bounds only of bitmap.
                options.inJustDecodeBounds = true;
                // This pass returns no bitmap and only fills outWidth and outHeight. A width of
                // zero or less means the file is not a decodable image, so the method returns
                // early.
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth <= 0) {
                    return;
                }

                int width = options.outWidth;
                int height = options.outHeight;
                int newWidth = 500;
                float stretchRatio = 1;
                int scale = 1;

                // calculate over head scale
                if (newWidth > width) {
                    // Images narrower than 500 px keep their own width as the target, which gives
                    // a stretch ratio of 1.
                    newWidth = width;
                }

                // Halves the width while half of it still exceeds the target, so scale becomes the
                // largest power of two that keeps the width above newWidth. Example: 4000 becomes
                // 2000 (scale 2), then 1000 (scale 4); 1000/2 = 500 is not above 500, so the loop
                // stops.
                while (true) {
                    if (width / 2 <= newWidth) {
                        break;
                    }

                    width /= 2;
                    height /= 2;

                    scale *= 2;
                }

                // In the example, 500 / 1000 gives 0.5, which shrinks the decoded 1000 px width to
                // 500.
                stretchRatio = newWidth / (float) width;

                // decode actual image required to display

                options.inJustDecodeBounds = false;
                options.inDither = false;
                // Subsampling during decoding means the full-size image is never held in memory.
                options.inSampleSize = scale;
                // Turns off density scaling so the decoded size depends only on inSampleSize.
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap scaledBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // Decoding can still fail after the bounds pass worked; in that case the listener
                // is not called.
                if (scaledBitmap == null) {
                    return;
                }

                // scale down to the exact target width
                Matrix matrix = new Matrix();
                matrix.postScale(stretchRatio, stretchRatio);

                // Applies stretchRatio with filtering, which produces the final width of about
                // newWidth.
                Bitmap correctSizeBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

                bitmapListener.onBitmapReady(correctSizeBitmap);
            }

        });
    }

    /**
     * Writes data to <cache>/pdf/<filename>.pdf and replaces any existing file. ISO-8859-1 turns
     * each char from 0 to 255 into one byte, so a PDF held as a Java string keeps its raw bytes.
     * Chars above 255 become '?'.
     */
    public static void savePDFToInternalStorage(Context context, String data, String filename) {
        try {
            File pdfDirectory = new File(context.getCacheDir(), PDF_DIRECTORY);
            pdfDirectory.mkdirs();

            FileOutputStream outputStream = new FileOutputStream(pdfDirectory + "/" + filename + ".pdf");
            outputStream.write(data.getBytes("ISO-8859-1"));
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
