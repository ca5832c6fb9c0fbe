/*
 * A frame with one centred text that shows the load-failed message. A tap calls the listener the
 * page set so the page can load again, and hide removes the view from the layout.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** Shown when a page's content failed to load; a tap asks the page to load it again. */
public class LoadFailView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.load_fail_refresh);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The whole view is the tap target, and a later call replaces the earlier listener. The
        // listener must not be null, because every tap calls it.
        setOnClickListener(v -> listener.onRefresh());
    }

    public void hide() {
        setVisibility(GONE);
    }
}
