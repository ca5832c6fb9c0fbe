/*
 * Inflates one medal cell and fills it in bind: the medal's own icon in dark text once it is
 * reached, otherwise a locked icon in grey text.
 */
package com.quavafen.stepaward.module.step.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stepaward.R;

import unnamed.MedalInfo;

/** One medal cell: its icon (reached or not) and what it takes. */
class MedalViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView name;

    MedalViewHolder(ViewGroup parent) {
        // Passing the parent with attach set to false lets the cell use the RecyclerView's layout
        // params, while RecyclerView still adds the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_achievement_medal, parent, false));
        icon = itemView.findViewById(R.id.iv_medal);
        name = itemView.findViewById(R.id.tv_medal_name);
    }

    void bind(int steps, String name, boolean reached) {
        // The step count chooses the icon even on the calorie grid, so a calorie medal shows the
        // icon of the step medal it pairs with.
        icon.setImageResource(reached ? new MedalInfo(steps).getIconRes() : R.drawable.ic_medal_locked);
        this.name.setText(name);
        // Both colors are fully opaque ARGB values.
        this.name.setTextColor(reached ? 0xFF333333 : 0xFF9E9E9E);
    }
}
