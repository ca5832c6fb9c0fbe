/*
 * Turns an image load request into a Bitmap, with read failures thrown as IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap decode(ImageLoadRequest request) throws IOException;
}
