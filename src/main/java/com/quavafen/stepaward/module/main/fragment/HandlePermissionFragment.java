/*
 * Grants a coin reward once all of the app's auto permissions are granted. An event carrying a
 * coin amount arrives on the main thread and its amount is stored. If the permissions are already
 * granted, the reward is claimed at once; otherwise the permission launcher starts, and
 * onActivityResult rechecks the permissions when this request code comes back. A successful claim
 * opens the coin award dialog through the router. The remaining overrides only pass lifecycle and
 * visibility changes on to the analytics helper.
 */
package com.quavafen.stepaward.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.network.CommonServerError;
import com.quavafen.base.network.NetworkResultHelper;
import com.quavafen.stepaward.business.event.RequestAutoPermissionEvent;
import com.test.rommatch.activity.AutoPermissionLauncher;
import com.test.rommatch.util.PermissionCheckUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CoinReceiveModel;

public class HandlePermissionFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to tell the permission flow's result apart from
     * others.
     */
    private static final int REQ_AUTO_PERMISSION = 1024;

    /**
     * Amount from the latest event, kept across the permission round trip so the later claim uses
     * it. A new event before the result returns overwrites it.
     */
    private int coin;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDetach, so events are received only between those
        // two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestAutoPermissionEvent(RequestAutoPermissionEvent requestAutoPermissionEvent) {
        this.coin = requestAutoPermissionEvent.coin;
        if (PermissionCheckUtils.isAllPermissionsGranted()) {
            receiveReward();
        } else {
            AutoPermissionLauncher.getInstance().start(getActivity(), REQ_AUTO_PERMISSION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and the result code is never read; only a fresh
        // permission check decides.
        if (requestCode == REQ_AUTO_PERMISSION) {
            if (PermissionCheckUtils.isAllPermissionsGranted()) {
                receiveReward();
            } else {
                // Shows a short toast saying that authorization failed; no reward is claimed.
                ToastUtils.showShort("授权失败");
            }
        }
    }

    private void receiveReward() {
        // The claim goes through the network model, and onSuccess passes the server's Boolean to
        // showCoinAwardDialog.
        new CoinReceiveModel(getContext()).receiveCoin(coin, new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean succeed) {
                showCoinAwardDialog(succeed);
            }

            @Override
            public void onFail(CommonServerError error) {

            }

            public void showCoinAwardDialog(Boolean succeed) {
                // A null or false result shows nothing; only an explicit true opens the dialog,
                // passing the stored amount as "coin".
                if (succeed != null && succeed) {
                    ARouter.getInstance().build("/permission/Dialog/CoinAwardDialog")
                            .withInt("coin", coin)
                            .navigation();
                }
            }
        });
    }

    // Sensors Data auto-tracking hooks
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these overrides calls super first and then reports the same change to the
        // analytics helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
