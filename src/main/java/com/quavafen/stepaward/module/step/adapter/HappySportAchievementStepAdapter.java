/*
 * Lists the step medals from a fixed threshold table and marks each one reached when the level set
 * through updateStepNumberLevel is at least its step count.
 */
package com.quavafen.stepaward.module.step.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The step medals: reached up to the step level given. */
public class HappySportAchievementStepAdapter extends RecyclerView.Adapter<MedalViewHolder> {
    /**
     * The calorie adapter uses this table too, so both grids have the same number of medals in the
     * same order.
     */
    static final int[] STEPS = {1000, 3000, 6000, 10000, 15000, 20000};

    private int level;

    public void updateStepNumberLevel(int level) {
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
        int steps = STEPS[position];
        // The comparison is inclusive: a level of 6000 reaches the 1000, 3000 and 6000 medals, and
        // 6500 does not reach 10000.
        holder.bind(steps, steps + "步", level >= steps);
    }

    @Override
    public int getItemCount() {
        return STEPS.length;
    }
}
