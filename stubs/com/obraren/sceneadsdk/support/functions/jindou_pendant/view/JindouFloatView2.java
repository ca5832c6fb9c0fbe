/*
 * Stand-in for the ad SDK's floating coin pendant (com.obraren.sceneadsdk is not served): a plain
 * view that the main screen's layout holds.
 */
package com.obraren.sceneadsdk.support.functions.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JindouFloatView2 extends FrameLayout {
    public JindouFloatView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
