/*
 * Loads a short-video content page through an AdWorker and places it as a child fragment in
 * fl_fragment, showing a progress bar while loading and a LoadFailView on failure. firstInit wires
 * the retry action and starts the first load. Each load destroys the previous worker before
 * creating a new one, so only the latest worker is kept, and onDestroy releases it. Each resume
 * also sends a page-view analytics event.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTracker;

public class KsVideoFragment extends BaseFragment {

    /**
     * Worker for the current load; replaced on every retry and destroyed in onDestroy.
     */
    private AdWorker mAdWorker;
    private LoadFailView loadFailView;
    private ProgressBar progressBar;

    @Override
    public void firstInit() {
        // Retry tap: starts a new load, shows the progress bar again and hides the failure view
        // until the new result arrives.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar.setVisibility(View.VISIBLE);
            loadFailView.hide();
        });
        loadVideo();
    }

    private void loadVideo() {
        // Releases the previous worker before the field is overwritten, so repeated retries don't
        // leave workers behind.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(CipherUtils.decode("")), null, new SimpleKuaiShouShortVideoLIstener() {

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                // On failure the spinner is hidden and the failure view shown, which gives the
                // user the retry button.
                progressBar.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onContentLoaded(Object content) {
                progressBar.setVisibility(View.GONE);
                // The loaded content is cast to a Fragment and replaces whatever child fl_fragment
                // holds, so a later successful load swaps out the earlier page.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_fragment, (Fragment) content).commitAllowingStateLoss();
            }
        });
        mAdWorker.load();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ks_video, container, false);
        // Both views are looked up before tryInit, since the retry listener and load callbacks
        // dereference them.
        loadFailView = contentView.findViewById(R.id.loadFailView);
        progressBar = contentView.findViewById(R.id.progressBar2);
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
            properties.put(CipherUtils.decode(""), pageName != null ? pageName : "");
        } catch (JSONException e) {

        }
        SensorsTracker.track(CipherUtils.decode(""), properties);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if no load was started; otherwise the last worker is released with the fragment.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
