package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A page of the app: {@link #firstInit()} runs once, when the page is first shown. */
public abstract class BaseFragment extends Fragment {
    private boolean mInitialized;

    public abstract void firstInit();

    /** Runs firstInit if the page is shown and has not been set up yet. */
    protected void tryInit() {
        if (!mInitialized && getUserVisibleHint()) {
            mInitialized = true;
            firstInit();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            tryInit();
        }
    }

    /** Whether the page took the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
