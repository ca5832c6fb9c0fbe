/*
 * A horizontal row that rebuilds its entrances from a list of configs, adding one centered title
 * TextView per entry, each with an equal share of the width.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

/** The row of activity entrances the server configures for the "me" page. */
public class ActivityEntranceConfigView extends LinearLayout {
    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<UserInfo.MyViewConfig> configs) {
        // The old entrances are cleared first, so calling setData again replaces the row instead
        // of appending to it; an empty list leaves the row empty.
        removeAllViews();
        for (UserInfo.MyViewConfig config : configs) {
            TextView entrance = new TextView(getContext());
            entrance.setText(config.getTitle());
            entrance.setGravity(Gravity.CENTER);
            // A width of 0 with weight 1 splits the row evenly: four configs get a quarter of the
            // width each.
            addView(entrance, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
