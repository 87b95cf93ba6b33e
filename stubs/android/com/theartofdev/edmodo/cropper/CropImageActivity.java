// Stand-in for the image cropper library's CropImageActivity (not served by any registry): it crops at
// once, with no screen of its own, to the centred square of the picture, writes it as JPEG to the output
// Uri (or to a file in the cache dir when none was given) and returns it; a failure returns
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the exception.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Uri output = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OUTPUT);
        Intent result = new Intent();
        try {
            if (output == null) {
                output = Uri.fromFile(File.createTempFile("cropped", ".jpg", getCacheDir()));
            }
            crop(source, output);
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private void crop(Uri source, Uri output) throws IOException {
        Bitmap picture;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            picture = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (picture == null) {
            throw new IOException("Cannot read the picture " + source);
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        // A file Uri is written directly: the resolver's file descriptor route needs
        // java.io opened to Robolectric on newer JVMs.
        OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
