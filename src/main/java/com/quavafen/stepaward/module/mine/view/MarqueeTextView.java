/*
 * A single-line TextView whose text loops as a marquee; pauseScroll and resumeScroll start and
 * stop the scrolling through its selected state.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls sideways while it is resumed. */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever instead of stopping after a set number of
        // loops.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs a marquee only while the view is selected or focused, so clearing selection
     * stops it.
     */
    public void pauseScroll() {
        setSelected(false);
    }

    public void resumeScroll() {
        setSelected(true);
    }
}
