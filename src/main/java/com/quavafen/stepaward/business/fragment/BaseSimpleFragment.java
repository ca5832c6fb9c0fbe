/*
 * A base for pages that inflate their own layout: onCreateView inflates getContentViewId, binds
 * the views to this fragment with ButterKnife, then asks the subclass for its presenter, and
 * onDestroyView unbinds. BaseFragment calls firstInit from onViewCreated, which comes after
 * onCreateView, so firstInit already sees bound views and mPresenter.
 */
package com.quavafen.stepaward.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A page with a layout, its ButterKnife binding and a presenter. */
public abstract class BaseSimpleFragment<P> extends BaseFragment {
    protected P mPresenter;
    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The presenter is fetched again each time the view is created, after binding, so
        // getPresenter may use bound views.
        mPresenter = getPresenter();
        return view;
    }

    /**
     * Posts the runnable to the host activity's UI thread; if the fragment has no activity,
     * getActivity returns null and the runnable is dropped.
     */
    protected void runInUIThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
