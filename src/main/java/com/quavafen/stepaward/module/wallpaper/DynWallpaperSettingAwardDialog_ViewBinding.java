/*
 * Binds the award dialog's coin text, light image and ad container, and makes the confirm view
 * call onConfirmClick. The one-argument constructor binds against the dialog's window. Unbind
 * clears the three fields and the confirm listener, and it may run only once.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

/** Binder for DynWallpaperSettingAwardDialog: three fields and the confirm button's listener. */
public class DynWallpaperSettingAwardDialog_ViewBinding implements Unbinder {
    private DynWallpaperSettingAwardDialog target;

    /**
     * Kept only so that unbind can remove the confirm listener.
     */
    private View confirmView;

    @UiThread
    public DynWallpaperSettingAwardDialog_ViewBinding(DynWallpaperSettingAwardDialog target) {
        // The decor view is the root of the dialog's window, so the ids are searched in the whole
        // dialog; the window must have its content set by then or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynWallpaperSettingAwardDialog_ViewBinding(DynWallpaperSettingAwardDialog target, View source) {
        this.target = target;

        target.mTvAwardCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin_award, "field 'mTvAwardCoin'", TextView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_coin_award_dialog_light, "field 'mIvLight'", ImageView.class);
        target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_coin_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);

        // The confirm view has a listener but no field, so the dialog never gets a reference to
        // it.
        View view = Utils.findRequiredView(source, R.id.tv_coin_award_dialog_confirm, "method 'onConfirmClick'");
        confirmView = view;
        // The debouncing listener ignores repeated clicks until its reset runs on the main thread,
        // so a double tap calls onConfirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and then nulled, so a second unbind throws.
        DynWallpaperSettingAwardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAwardCoin = null;
        target.mIvLight = null;
        target.mFlAdLayout = null;

        // Removing the listener drops the anonymous class that captured the dialog, so the view no
        // longer keeps it reachable.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
