/*
 * Hosts a page obtained from ARouter as a child fragment inside the fl_fragment container of the
 * fragment_sdk_web layout, and sends a page-view analytics event on each resume. firstInit
 * resolves the route once; when a page comes back it is kept in mClassifyFragment and added to the
 * container, and later visibility hints are passed on to it. When no page is found, the wrapper
 * stays empty and only tracks page views.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public class ClassifyWrapperFragment extends BaseFragment {

    /**
     * Child page from the router; stays null when navigation fails, so setUserVisibleHint has
     * nothing to forward to.
     */
    private Fragment mClassifyFragment;

    @Override
    public void firstInit() {
        Object page;
        // A thrown RuntimeException and a null result end the same way: page is null and no child
        // is added.
        try {
            page = ARouter.getInstance().build(CipherUtils.decode("")).navigation();
        } catch (RuntimeException e) { // ARouter not started, or the route rejected: no page found
            page = null;
        }
        if (page != null) {
            // The cast assumes the route resolves to an androidx Fragment; any other type throws
            // ClassCastException here.
            mClassifyFragment = (Fragment) page;
            // commitAllowingStateLoss lets the add go through even after the host's state was
            // saved, accepting that the transaction may be dropped on restore.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, mClassifyFragment, CipherUtils.decode("")).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before tryInit so that fl_fragment exists when a child is added
        // into it.
        View contentView = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(CipherUtils.decode(""));
    }

    private void sensorsAnalyticsPageView(String pageName) {
        JSONObject properties = new JSONObject();
        try {
            // A null page name is stored as an empty string instead of being left out of the
            // properties.
            properties.put(CipherUtils.decode(""), pageName != null ? pageName : "");
        } catch (JSONException e) {

        }
        SensorsTracker.track(CipherUtils.decode(""), properties);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mClassifyFragment != null){
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
