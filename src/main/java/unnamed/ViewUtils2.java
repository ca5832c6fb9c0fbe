/*
 * Stateless static helpers used around views; apart from findActivity's fallback call, each works
 * only on its arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class ViewUtils2 {

    /**
     * 查找Activity
     */
    public static Activity findActivity(Context context, int maxCount) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps getBaseContext() at most maxCount + 1 times. With maxCount 2, it checks the
        // original plus three unwrapped contexts; with a negative maxCount, it gives up after the
        // first check.
        int i = 0;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (i > maxCount) {
                // Once the limit is passed or a non-wrapper context is reached, the result of
                // razerdp.basepopup.ub0f.ᚠ().ᣤ() is returned instead.
                return razerdp.basepopup.ub0f.ᚠ().ᣤ();
            }
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        return razerdp.basepopup.ub0f.ᚠ().ᣤ();
    }

    /**
     * 从父布局里移除自己
     */
    public static View removeFromParent(View view) {
        if (view == null) {
            return null;
        }

        ViewParent vp = view.getParent();
        // A parent that is not a ViewGroup leaves the view attached; the view is returned either
        // way.
        if (vp instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) vp;
            parentGroup.removeView(view);
        }
        return view;
    }

    /**
     * 测试 Drawable是否为透明的
     */
    public static boolean isTransparentDrawable(Drawable drawable) {
        if (drawable == null) {
            return true;
        } else if (drawable instanceof ColorDrawable) {
            // Only the exact color 0 counts; any other drawable type returns false.
            if (((ColorDrawable) drawable).getColor() == 0x0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将int数约束在某个范围里(inclusive)
     *
     * @param min Lower bound
     * @param max Upper bound
     */
    public static int clampInt(int value, int min, int max) {
        // If min > max, the result is min. For value 4, min 5 and max 3, min(4,3)=3, then
        // max(5,3)=5.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 将float数约束在某个范围里(inclusive)
     *
     * @param min Lower bound
     * @param max Upper bound
     */
    public static float clampFloat(float value, float min, float max) {
        // A NaN value passes through Math.min and Math.max and comes back as NaN.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 将double数约束在某个范围里(inclusive)
     *
     * @param min Lower bound
     * @param max Upper bound
     */
    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 将long数约束在某个范围里(inclusive)
     *
     * @param min Lower bound
     * @param max Upper bound
     */
    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * 检查列表是否为空
     *
     * @param list 被检查的列表
     * @return true为空, false为非空
     */
    public static boolean isEmpty(List<?> list) {
        // A null list counts as empty.
        return list == null || list.size() <= 0;
    }
}
