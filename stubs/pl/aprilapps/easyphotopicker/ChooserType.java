// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.ChooserType): which sources the chooser offers.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
