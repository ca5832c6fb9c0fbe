/*
 * Inflates three generated view bindings in a Robolectric Activity and checks that each field
 * points at the matching view of its layout. It also checks that binding a bare view fails with a
 * message naming the first id it could not find.
 */
package com.obraren.tool.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obraren.tool.R;
import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;
import com.obraren.tool.base.databinding.LayoutTitlebarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test builds its own Activity so the inflated views have a real themed context.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarBindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);

        // With attachToParent true, the root is added to the given FrameLayout, which the next
        // assertion checks.
        CommonTitleBarBinding common = CommonTitleBarBinding.inflate(inflater, parent, true);
        assertSame(parent, common.getRoot().getParent());
        assertSame(common.getRoot(), common.rootTitleBar);
        assertSame(common.title, common.getRoot().findViewById(R.id.title));
        // Back and right icons must both sit inside rlBg, so the layout nests them one level below
        // the root.
        assertSame(common.rlBg, common.ivBack.getParent());
        assertSame(common.rlBg, common.ivRight.getParent());
        assertSame(common.getRoot(), common.fakeStatusBar.getParent());
        assertSame(common.getRoot(), common.indicator.getParent());

        // The one-argument inflate has no parent, so only the views inside the root are checked,
        // not the root's own parent.
        LayoutTitlebarBinding titlebar = LayoutTitlebarBinding.inflate(inflater);
        assertSame(titlebar.getRoot(), titlebar.imgBack.getParent());
        assertSame(titlebar.getRoot(), titlebar.tvTitle.getParent());

        // The guideline is checked like the visible views: it must be a direct child of the root
        // too.
        HuyiWindowVideoTipBinding tip = HuyiWindowVideoTipBinding.inflate(inflater);
        assertSame(tip.getRoot(), tip.guideline.getParent());
        assertSame(tip.getRoot(), tip.ivIcon.getParent());
        assertSame(tip.getRoot(), tip.tvMessage.getParent());
    }

    @Test
    public void bindingAViewWithoutTheIdsNamesTheFirstMissingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // An empty RelativeLayout holds none of the ids, so bind must fail on the first one it
            // looks up.
            LayoutTitlebarBinding.bind(new RelativeLayout(activity));
            // Thrown only if bind returned normally; it is not a NullPointerException, so the
            // catch below does not hide it.
            throw new AssertionError("bound a view without the ids");
        } catch (NullPointerException e) {
            // The message must end with the resource name of the missing id, here img_back, which
            // shows the lookup order begins there.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/img_back"));
        }
    }
}
