/*
 * Reads the picture twice: first only its dimensions, to choose a power-of-two sample size, then
 * the pixels at that size. The result is written as a JPEG into a file from createPictureFile.
 * Each step that can fail ends in an IOException, and the decoded bitmap is recycled whether
 * writing succeeds or not.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.dialog.ContextHelpersKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Turns a picked or captured picture into the smaller JPEG that is shown and uploaded. */
public final class ImageUtils {
    /** The longest side of the compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    /**
     * Quality from 0 to 100, passed to Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 80;

    private ImageUtils() {}

    /**
     * Decodes the picture at photoPath scaled down by a power of two until its longest side is at
     * most MAX_SIDE, and writes it as a JPEG into a new picture file. Runs off the main thread.
     */
    public static File compressImage(Context context, String photoPath) throws IOException {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; for an
        // undecodable file they stay non-positive.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a readable image: " + photoPath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // Example: a 4000x3000 picture gives 4000/1, 4000/2 = 2000, then 4000/4 = 1000, so
        // inSampleSize is 4 and the bitmap is 1000x750.
        while (longest / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            throw new IOException("Not a readable image: " + photoPath);
        }
        File file = ContextHelpersKt.createPictureFile(context, "Compressed");
        if (file == null) {
            throw new IOException("Unable to create the compressed picture file");
        }
        // try-with-resources closes the stream even when compress fails or throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Unable to compress the picture");
            }
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
