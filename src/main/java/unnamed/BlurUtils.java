/*
 * Blurs a bitmap by delegating to the stackblur library's native blur process with the given
 * radius.
 */
package unnamed;

import android.graphics.Bitmap;

import com.enrique.stackblur.NativeBlurProcess;

public class BlurUtils {

    public static Bitmap blur(Bitmap source, int radius) {
        return new NativeBlurProcess().blur(source, radius);
    }

}
