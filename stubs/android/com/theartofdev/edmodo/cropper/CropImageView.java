// Stand-in for the image cropper library's CropImageView (not served by any registry): only the
// Guidelines option callers pass; the stand-in's CropImageActivity draws no guidelines.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
