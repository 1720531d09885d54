/*
 * Decodes image files and turns bitmaps upright from their EXIF orientation tag. decodeOriented
 * decodes the file, reads the tag with readOrientation, and passes it to rotate, which maps it to
 * a clockwise angle.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class BitmapOrientation {
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        int rotateAngle = 0;

        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateAngle = 90; break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateAngle = 180; break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateAngle = 270; break;
        }

        // Normal, mirrored, transposed and unknown orientations all leave the angle at 0, and the
        // same bitmap comes back unrotated.
        if (rotateAngle == 0) return bitmap;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle); // rotate x degree

        // Rotates the whole bitmap with filtering; for example, a 4000x3000 bitmap at 90 degrees
        // comes back 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    public static Bitmap decodeOriented(String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);

        if (bitmap != null) {
            // Any exception from reading the EXIF data leaves the decoded bitmap unrotated, and a
            // file that fails to decode returns null.
            try {
                int orientation = readOrientation(new File(fileName));
                bitmap = rotate(bitmap, orientation);
            } catch (Exception e) {}
        }

        return bitmap;
    }

    public static int readOrientation(File file) throws IOException {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
