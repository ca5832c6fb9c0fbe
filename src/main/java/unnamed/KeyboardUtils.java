package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(int keyboardHeight, boolean visible);
    }

    public static void hideSoftInput(View view) {
        try {
            InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void toggleSoftInput(Context context) {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void addKeyboardListener(final View view, final KeyboardVisibilityListener listener) {
        if(view == null || listener == null) {
            return;
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastOffset = -1;
            Rect visibleFrame = new Rect();
            boolean lastVisible = false;

            public void onGlobalLayout() {
                boolean visible;
                this.visibleFrame.setEmpty();
                view.getWindowVisibleDisplayFrame(this.visibleFrame);
                int visibleHeight = this.visibleFrame.height();
                int viewHeight = view.getHeight();
                int offset = viewHeight - visibleHeight;
                if(this.lastOffset != offset) {
                    // Keyboard counts as shown when less than 75% of the view is visible.
                    if(visibleHeight * 1f / viewHeight * 1f < 0.75f) {
                        visible = true;
                    }
                    else {
                        visible = false;
                    }

                    if(visible != this.lastVisible) {
                        listener.onKeyboardVisibilityChanged(offset, visible);
                        this.lastVisible = visible;
                    }
                }

                this.lastOffset = offset;
            }
        });
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInputDelayed(View view, long delayMillis) {
        if(view == null) {
            return;
        }

        view.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showSoftInput(view);
            }
        }, delayMillis);
    }

    public static void hideActivitySoftInput(Activity activity) {
        if(activity == null) {
            return;
        }

        View rootView = activity.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager imm = (InputMethodManager)rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
