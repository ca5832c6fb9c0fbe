/*
 * A horizontal bar that setTabs fills with one equal-width text per title. A tap marks that tab
 * selected and passes its index to the listener, and setSelectedTab changes only which tab is
 * marked.
 */
package com.quavafen.stepaward.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavafen.stepaward.R;

import java.util.List;

/** The main screen's tab bar: one tab per page; a tap selects that page. */
public class MainTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener listener;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> titles) {
        // Drops the old tabs, so calling setTabs again rebuilds the bar rather than adding to it.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // Each click lambda captures its own final copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.main_tab_text));
            // The tab is marked before the listener is told. Without a listener, a tap only
            // changes the mark.
            tab.setOnClickListener(v -> {
                setSelectedTab(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            // Zero width with weight 1 splits the bar evenly; with 4 titles, each tab takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab starts selected without the listener being called; with no titles, nothing
        // is marked.
        setSelectedTab(0);
    }

    /**
     * Marks only the child at position. A position outside the range leaves every tab unmarked.
     */
    public void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
