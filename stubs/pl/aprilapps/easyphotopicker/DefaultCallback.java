// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.DefaultCallback): what happened to a pick.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
