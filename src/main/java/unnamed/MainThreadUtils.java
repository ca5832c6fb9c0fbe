/*
 * Tells whether the calling thread is the one that runs the main looper.
 */
package unnamed;

import android.os.Looper;

/**
 * 主线程工具类
 */
public final class MainThreadUtils {
    /**
     * 判断是否是主线程
     * @return 是则为true
     */
    public static boolean isMainThread(){
        // A thread with no looper gets null here and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
