// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.EasyImage). openChooser starts the system
// chooser for a gallery image, with the camera offered beside it, for a result (REQUEST_CODE).
// handleActivityResult ignores other request codes; for its own it copies the picked image (a
// content Uri from the gallery, or the camera's "data" bitmap) into a file in the app's cache and
// hands it to the callback, or reports a cancel or an error.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public static final int REQUEST_CODE = 34961;

    private final String chooserTitle;
    private final ChooserType chooserType;

    private EasyImage(String chooserTitle, ChooserType chooserType) {
        this.chooserTitle = chooserTitle;
        this.chooserType = chooserType;
    }

    public void openChooser(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        if (chooserType == ChooserType.CAMERA_AND_GALLERY) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean fromGallery = data != null && data.getData() != null;
        MediaSource source = fromGallery ? MediaSource.GALLERY : MediaSource.CAMERA_IMAGE;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        try {
            File file = File.createTempFile("picked", ".jpg", activity.getCacheDir());
            Uri uri;
            if (fromGallery) {
                uri = data.getData();
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new IOException("cannot open " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                // The camera is started without an output file, so this is only the small preview
                // bitmap that the camera app puts in "data". EasyImage itself gives the camera a
                // file and keeps the full-size photo.
                Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (photo == null) {
                    throw new IOException("the camera returned no image");
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                uri = Uri.fromFile(file);
            }
            callback.onMediaFilesPicked(new MediaFile[] {new MediaFile(uri, file)}, source);
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source);
        }
    }

    public static class Builder {
        private String chooserTitle = "";
        private ChooserType chooserType = ChooserType.CAMERA_AND_GALLERY;

        /** The context is not used before openChooser, so this may run before an activity is attached. */
        public Builder(Context context) {
        }

        public Builder setChooserTitle(String title) {
            chooserTitle = title;
            return this;
        }

        public Builder setChooserType(ChooserType type) {
            chooserType = type;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(chooserTitle, chooserType);
        }
    }
}
