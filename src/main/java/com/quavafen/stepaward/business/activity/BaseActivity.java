/*
 * A base screen that sets the subclass's layout from getContentViewId, binds its views with
 * ButterKnife and then calls initView, so initView can already use the bound views; onDestroy
 * unbinds them.
 */
package com.quavafen.stepaward.business.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A screen with a layout and its ButterKnife binding. */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected void initView() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is this same activity, kept so subclasses have it as a plain Activity.
        mActivity = this;
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}
