/*
 * Embeds a DrinkFragment as a child in the fl_fragment container of fragment_sdk_web, forwards
 * visibility hints to it, and sends a page-view analytics event each time it resumes. The child is
 * created directly in firstInit, so unlike a routed page it can't fail to resolve.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public class DrinkWrapperFragment extends BaseFragment {

    /**
     * Null until firstInit runs; the hint from setUserVisibleHint can arrive before that, which is
     * why it checks for null.
     */
    private DrinkFragment drinkFragment;

    /**
     * 容器中的fragment初始化
     */
    @Override
    public void firstInit() {
        drinkFragment = new DrinkFragment();
        // commitAllowingStateLoss lets the add go through even if the host's state was already
        // saved, at the risk of losing it on restore.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, drinkFragment, CipherUtils.decode("")).commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before tryInit so the fl_fragment container exists for the child.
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
            // A null page name is stored as an empty string instead of being left out.
            properties.put(CipherUtils.decode(""), pageName != null ? pageName : "");
        } catch (JSONException e) {

        }
        SensorsTracker.track(CipherUtils.decode(""), properties);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (drinkFragment != null) {
            drinkFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
