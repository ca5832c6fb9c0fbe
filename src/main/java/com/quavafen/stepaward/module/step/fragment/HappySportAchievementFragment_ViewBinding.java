/*
 * Binds the achievement fragment's two medal RecyclerViews and its current-calories text by id,
 * and clears those fields again on unbind. This binder adds no listeners, so unbind only drops the
 * fragment and its three view references.
 */
package com.quavafen.stepaward.module.step.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

/** Binder for HappySportAchievementFragment: the two medal grids and the calories text. */
public class HappySportAchievementFragment_ViewBinding implements Unbinder {
    private HappySportAchievementFragment target;

    @UiThread
    public HappySportAchievementFragment_ViewBinding(HappySportAchievementFragment target, View source) {
        // Kept so that unbind can reach the fragment and can tell whether it has already run.
        this.target = target;

        // A missing id or a view of the wrong type throws at once, with the quoted field name in
        // the message.
        target.mRvSportAchievementStep = Utils.findRequiredViewAsType(source, R.id.rv_sport_achievement_step, "field 'mRvSportAchievementStep'", RecyclerView.class);
        target.mRvSportAchievementCalories = Utils.findRequiredViewAsType(source, R.id.rv_sport_achievement_calories, "field 'mRvSportAchievementCalories'", RecyclerView.class);
        target.mTvCurrentCalories = Utils.findRequiredViewAsType(source, R.id.tv_current_calories, "field 'mTvCurrentCalories'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HappySportAchievementFragment target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before its fields are cleared, so a later call fails at the check
        // above.
        this.target = null;

        target.mRvSportAchievementStep = null;
        target.mRvSportAchievementCalories = null;
        target.mTvCurrentCalories = null;
    }
}
