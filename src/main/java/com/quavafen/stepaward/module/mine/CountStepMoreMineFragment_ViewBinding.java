/*
 * Wires CountStepMoreMineFragment's annotated fields and its onViewClicked handler to views found
 * under the given source view, and unbind reverses that. A view that is both a field and a click
 * target is found once, cast to the field type, stored and given a listener. A click-only view is
 * just stored and given a listener. Every listener calls the same onViewClicked, which dispatches
 * on the view id. Each stored view exists so unbind can remove its listener. After unbind the
 * fragment's bound fields are null, and a second call throws.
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

public class CountStepMoreMineFragment_ViewBinding implements Unbinder {
    /**
     * Also marks the bound state: it stays non-null until unbind, which checks it first.
     */
    private CountStepMoreMineFragment target;

    private View logoutView;
    private View loginBtnView;
    private View signOutView;
    private View messagePushView;
    private View userProtocolView;
    private View policyPrivacyView;
    private View feedbackView;
    private View aboutUsView;
    private View checkTitleView;

    @UiThread
    public CountStepMoreMineFragment_ViewBinding(CountStepMoreMineFragment target, View source) {
        this.target = target;

        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);

        // Looked up once as a plain View, so the same object serves both the field (after the cast
        // below) and the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        // castView checks the view against TextView and names the field in the error if the type
        // does not match.
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        logoutView = view;
        // The debouncing listener drops a tap while an earlier one is still being handled, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'loginBtnTv' and method 'onViewClicked'");
        target.loginBtnTv = Utils.castView(view, R.id.tv_login_btn, "field 'loginBtnTv'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'mTvSignOut' and method 'onViewClicked'");
        target.mTvSignOut = Utils.castView(view, R.id.tv_sign_out, "field 'mTvSignOut'", TextView.class);
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The field is a plain View, so no cast is needed.
        target.mDivideLine2 = Utils.findRequiredView(source, R.id.view_sign_out_divide_line, "field 'mDivideLine2'");

        view = Utils.findRequiredView(source, R.id.tv_message_push, "field 'mTvMessagePush' and method 'onViewClicked'");
        target.mTvMessagePush = Utils.castView(view, R.id.tv_message_push, "field 'mTvMessagePush'", TextView.class);
        messagePushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // A click-only view: it has no field on the fragment, only the stored reference that
        // unbind uses.
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_policy_privacy, "method 'onViewClicked'");
        policyPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
        aboutUsView = view;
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
        CountStepMoreMineFragment target = this.target;
        // A second unbind throws here instead of acting on a fragment that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        // Fragment fields are nulled first. Then every listener is removed and each stored view
        // dropped, so no listener keeps the fragment reachable from its views.
        target.tvNickName = null;
        target.ivAvatar = null;
        target.tvLogout = null;
        target.loginBtnTv = null;
        target.mTvTitle = null;
        target.mTvSignOut = null;
        target.mDivideLine2 = null;
        target.mTvMessagePush = null;

        logoutView.setOnClickListener(null);
        logoutView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
        messagePushView.setOnClickListener(null);
        messagePushView = null;

        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        policyPrivacyView.setOnClickListener(null);
        policyPrivacyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        checkTitleView.setOnClickListener(null);
        checkTitleView = null;
    }
}
