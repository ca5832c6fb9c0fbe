/*
 * Binds MainActivity's views from a layout root into its fields and sends clicks on the retry and
 * cover views to the activity's onClick, and unbind undoes both. The two-argument constructor does
 * the work. The one-argument form passes the window's decor view, so lookups search the whole
 * window. A missing id or a wrong view type fails at binding time rather than leaving a null
 * field.
 */
package com.quavafen.stepaward.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView2;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it to tell whether the bindings are
     * already cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach the click listener set here.
     */
    private View noNetworkRetryView;
    private View coverLayout;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mViewPager'", ViewPager.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mTabView'", MainTabView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", FrameLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'mErrorLayout'", FrameLayout.class);
        target.mRlContainerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'mRlContainerMain'", ConstraintLayout.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_container, "field 'mBannerContainer'", FrameLayout.class);
        target.mJindouFloatView = Utils.findRequiredViewAsType(source, R.id.fl_jindou, "field 'mJindouFloatView'", JindouFloatView2.class);

        View view;
        // The description names the bound method, so a missing view reports which click handler
        // could not be wired.
        view = Utils.findRequiredView(source, R.id.no_network_retry_view, "method 'onClick'");
        noNetworkRetryView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_layout, "method 'onClick'");
        coverLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here instead of nulling fields on an activity that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabView = null;
        target.mLoadingLayout = null;
        target.mErrorLayout = null;
        target.mRlContainerMain = null;
        target.mBannerContainer = null;
        target.mJindouFloatView = null;

        // Removing the listener drops the view's reference, through the anonymous listener, to the
        // activity.
        noNetworkRetryView.setOnClickListener(null);
        noNetworkRetryView = null;
        coverLayout.setOnClickListener(null);
        coverLayout = null;
    }
}
