// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.MediaSource): where a picked image came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, CAMERA_IMAGE
}
