/*
 * Shows the user's step and calorie achievement grids and pops a medal dialog when the total step
 * count reaches a milestone not yet awarded. firstInit turns step counting on and calorie counting
 * off, then restores the last awarded milestone from SpUtils. It next creates stepUtils, starts a
 * network load whose callback writes into stepUtils, builds the two grids and calls updateData.
 * updateData needs stepUtils and both adapters, so it can only run after firstInit.
 * stepNumberThreshold is the shared state: the highest milestone awarded, persisted under one key,
 * and the level passed to both adapters.
 */
package com.quavafen.stepaward.module.step.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.quavafen.stepaward.module.step.adapter.HappySportAchievementCaloriesAdapter;
import com.quavafen.stepaward.module.step.adapter.HappySportAchievementStepAdapter;
import com.quavafen.stepaward.module.step.StepTypeHelper;
import com.quavafen.stepaward.module.step.StepServiceManager;
import com.youbale.stepcounter.utils.StepUtils;

import unnamed.MedalInfo;
import unnamed.MedalReceiveDialog;
import unnamed.StepDataLoader;
import unnamed.StepNetCallback;
import unnamed.StepPresenter;

/**
 * 功能描述：开心运动成就Fragment
 *
 */
public class HappySportAchievementFragment extends BaseSimpleFragment implements StepNetCallback{

    /**
     * Preference key under which the last awarded milestone is stored and read through SpUtils.
     */
    private final String STEP_NUMBER_THRESHOLD = "STEP_NUMBER_THRESHOLD";
    @BindView(R.id.rv_sport_achievement_step)
    RecyclerView mRvSportAchievementStep;
    @BindView(R.id.rv_sport_achievement_calories)
    RecyclerView mRvSportAchievementCalories;
    @BindView(R.id.tv_current_calories)
    TextView mTvCurrentCalories;

    private HappySportAchievementStepAdapter stepAdapter;
    private HappySportAchievementCaloriesAdapter caloriesAdapter;
    private StepUtils stepUtils;
    /**
     * 0 means no medal yet; it is read in firstInit and raised only by showMedalReceiveDialog.
     */
    private int stepNumberThreshold = 0;//步数阈值

    @Override
    public void onStepNumFromNet(int num) {
        // Saves the count fetched from the network into stepUtils, and shows it if the page is visible.
        stepUtils.saveStepNum(num);
        if (getUserVisibleHint()) {
            updateData();
        }
    }

    /**
     * A failed fetch changes nothing, so the page keeps whatever count stepUtils already holds.
     */
    @Override
    public void onStepNumFromNetFail() {

    }

    @Override
    public void firstInit() {
        updateStepType();
        stepNumberThreshold = SpUtils.getInt(STEP_NUMBER_THRESHOLD, 0);
        // stepUtils is created before the loader starts because onStepNumFromNet writes into it.
        stepUtils = new StepUtils(getContext());
        StepDataLoader loader = new StepDataLoader(getContext(), this);
        loader.load();
        // The adapters must exist before updateData, which pushes levels into them.
        initView();
        updateData();
    }

    private void updateStepType() {
        StepTypeHelper.setStepEnabled(getContext(),true);
        StepTypeHelper.setCalorieEnabled(getContext(),false);
        StepServiceManager.getInstance(getActivity()).refresh();
    }

    private void initView() {
        stepAdapter = new HappySportAchievementStepAdapter();
        // Three columns per row, scrolling vertically; the calorie grid below uses the same
        // layout.
        GridLayoutManager stepGridLayoutManager = new GridLayoutManager(getContext(), 3);
        stepGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvSportAchievementStep.setLayoutManager(stepGridLayoutManager);
        mRvSportAchievementStep.setAdapter(stepAdapter);

        caloriesAdapter = new HappySportAchievementCaloriesAdapter();
        GridLayoutManager caloriesGridLayoutManager = new GridLayoutManager(getContext(), 3);
        caloriesGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvSportAchievementCalories.setLayoutManager(caloriesGridLayoutManager);
        mRvSportAchievementCalories.setAdapter(caloriesAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data is refreshed each time the page becomes visible once firstInit has run.
        if (isVisibleToUser && stepUtils != null) {
            updateData();
        }
    }

    private void updateData() {
        int stepNumber = stepUtils.getTotalStepNum();
        int caloriesData = step2calories(stepNumber);
        // Concatenating with an empty string turns the int into text for the TextView.
        mTvCurrentCalories.setText("" + caloriesData);

        // This runs before the adapters are updated, so a milestone unlocked here is already in
        // stepNumberThreshold when the levels are passed below.
        showMedalReceiveDialog(stepNumber);

        stepAdapter.updateStepNumberLevel(stepNumberThreshold);
        // The calorie grid gets the same milestone converted to calories, for example 6000 steps
        // gives level 300.
        caloriesAdapter.updateCaloriesNumberLevel(step2calories(stepNumberThreshold));
    }

    /**
     * 弹出勋章获取框
     */
    private void showMedalReceiveDialog(int stepNumber) {
        // Only counts above the saved milestone can unlock a new medal.
        if(stepNumber > stepNumberThreshold) {
            //勋章阈值没解锁
            int medalStep = 0;

            // Picks the highest milestone not above the count, for example 7200 steps gives 6000.
            // Below 1000 it stays 0. A jump from 500 to 12000 awards only 10000, with no dialog
            // for the milestones skipped.
            if(stepNumber < 1000) {
                //什么都不做
            } else if(stepNumber < 3000) {
                medalStep = 1000;
            } else if(stepNumber < 6000) {
                medalStep = 3000;
            } else if(stepNumber < 10000) {
                medalStep = 6000;
            } else if(stepNumber < 15000) {
                medalStep = 10000;
            } else if(stepNumber < 20000) {
                medalStep = 15000;
            } else {
                medalStep = 20000;
            }

            // Nothing is shown below the first milestone, or when the count is past the saved
            // milestone but still inside the same band, for example 7200 steps with 6000 saved.
            if(medalStep != 0 && medalStep != stepNumberThreshold) {
                MedalInfo info = new MedalInfo(medalStep);
                int res = info.getIconRes();
                MedalReceiveDialog dialog = new MedalReceiveDialog(getContext(), res, medalStep);
                dialog.show();

                stepNumberThreshold = medalStep;
                // Persisting the milestone keeps the same dialog from appearing again after the
                // fragment is recreated.
                SpUtils.putInt(STEP_NUMBER_THRESHOLD, stepNumberThreshold);
            }
        }
    }


    private int step2calories(int stepNumber) {
        // 50 calories per 1000 steps, multiplied first and then truncated by integer division, so
        // 1999 steps gives 99950/1000 = 99.
        return stepNumber*50/1000;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_happy_sport_achievement;
    }

    @Override
    protected StepPresenter getPresenter() {
        // No presenter is supplied to the base fragment.
        return null;
    }
}
