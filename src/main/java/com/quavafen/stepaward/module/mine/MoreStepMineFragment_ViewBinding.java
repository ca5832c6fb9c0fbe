/*
 * Binds the "me" fragment's views from its inflated layout and wires its click targets, then
 * undoes both on unbind. The constructor looks up each view by id and stores four of them into the
 * fragment's fields. It gives eight views a debouncing listener that forwards to the same
 * onViewClicked method, so the fragment must tell them apart by the clicked view. Each clickable
 * view is also kept here, because unbind needs it to remove the listener. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.quavafen.stepaward.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

/**
 * Binder for MoreStepMineFragment: four fields and eight click views, all routed to
 * onViewClicked.
 */
public class MoreStepMineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind uses null here to detect a second call.
     */
    private MoreStepMineFragment target;

    /**
     * Kept only so that unbind can detach its listener; the fragment does not hold some of these
     * views, such as the agreement and privacy entries.
     */
    private View signoutView;
    private View avatarView;
    private View agreementView;
    private View privacyView;
    private View feedbackView;
    private View aboutUsView;
    private View logoutView;
    private View checkTitleView;

    @UiThread
    public MoreStepMineFragment_ViewBinding(MoreStepMineFragment target, View source) {
        this.target = target;

        // The nickname text only shows data: it is stored but gets no listener.
        target.mTvMineNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nikename, "field 'mTvMineNickname'", TextView.class);

        // If the id is missing from the layout, Utils.findRequiredView throws, and the description
        // names both the field and the method in its message.
        View view = Utils.findRequiredView(source, R.id.tv_mine_signout, "field 'mTvMineSignout' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws with the field name if it
        // is not, so the layout type must match the field.
        target.mTvMineSignout = Utils.castView(view, R.id.tv_mine_signout, "field 'mTvMineSignout'", TextView.class);
        signoutView = view;
        // ButterKnife's debouncing listener drops further clicks until its posted reset runs on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same method and passes the clicked
                // view, so onViewClicked has to branch on that view's id.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvSportTitle = Utils.findRequiredViewAsType(source, R.id.tv_sport_title, "field 'mTvSportTitle'", TextView.class);

        // The rest of the views are only click targets, so they are not assigned to the fragment;
        // the local is reused for each lookup.
        view = Utils.findRequiredView(source, R.id.tv_mine_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_privacy, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_aboutus, "method 'onViewClicked'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_logout, "method 'onViewClicked'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_title, "method 'onViewClicked'");
        checkTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before anything else, so a second unbind fails at the check
        // instead of clearing the fields twice.
        MoreStepMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMineNickname = null;
        target.mTvMineSignout = null;
        target.mIvAvatar = null;
        target.mTvSportTitle = null;

        // Removing each listener drops the anonymous class that captured the fragment, so the
        // views no longer keep the fragment reachable.
        signoutView.setOnClickListener(null);
        signoutView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        checkTitleView.setOnClickListener(null);
        checkTitleView = null;
    }
}
