/*
 * Lists one calorie medal for each step threshold, deriving the calories from the steps and
 * marking a medal reached when the given level is at least that many calories.
 */
package com.quavafen.stepaward.module.step.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The calorie medals, one for each step medal (50 calories per 1000 steps): reached up to the calorie level given. */
public class HappySportAchievementCaloriesAdapter extends RecyclerView.Adapter<MedalViewHolder> {
    private int level;

    /**
     * The whole list is rebound because a new level can change the reached state of any medal.
     */
    public void updateCaloriesNumberLevel(int level) {
        this.level = level;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedalViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalViewHolder holder, int position) {
        int steps = HappySportAchievementStepAdapter.STEPS[position];
        // Integer math gives whole calories: 1000 steps is 50, 3000 is 150, 20000 is 1000.
        int calories = steps * 50 / 1000;
        // A level of 300 reaches the 50, 150 and 300 medals and leaves 500, 750 and 1000 locked.
        holder.bind(steps, calories + "千卡", level >= calories);
    }

    @Override
    public int getItemCount() {
        return HappySportAchievementStepAdapter.STEPS.length;
    }
}
