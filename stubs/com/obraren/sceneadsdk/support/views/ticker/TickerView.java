/*
 * Stand-in for the ad SDK's ticker view (com.obraren.sceneadsdk is not served): a text view that
 * shows the number it is given, without the rolling digits.
 */
package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
