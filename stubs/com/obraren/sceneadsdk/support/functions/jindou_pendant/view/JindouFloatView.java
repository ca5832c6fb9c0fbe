/*
 * Stand-in for the ad SDK's floating coin pendant of a page (com.obraren.sceneadsdk is not served):
 * once started it shows a plain placeholder.
 */
package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public class JindouFloatView extends FrameLayout {
    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startListener(SceneAdPath path) {
        if (getChildCount() == 0) {
            TextView pendant = new TextView(getContext());
            pendant.setText("$");
            pendant.setGravity(Gravity.CENTER);
            pendant.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
            addView(pendant, new LayoutParams(64, 64));
        }
        setVisibility(VISIBLE);
    }
}
