/*
 * Checks the WeChat authorisation page. A back press does not close it. A click on the auth button
 * posts LuckySdkCocosEvent 6 and closes the page when authorisation succeeds. When
 * LuckySdkWeChatHelper.setAuthSucceeding(false) is set, the click posts 7, shows the failure toast
 * and keeps the page open. The test object subscribes itself on the default EventBus to collect
 * the event codes.
 */
package xm.lucky.luckysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xm.lucky.luckysdk.R;
import xm.lucky.luckysdk.event.LuckySdkCocosEvent;
import xm.lucky.luckysdk.utils.LuckySdkWeChatHelper;

@RunWith(RobolectricTestRunner.class)
public class LuckySdkAuthWeChatActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onCocosEvent(LuckySdkCocosEvent event) {
        posted.add(event.getWhat());
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // setAuthSucceeding is static, so the flag is set back to succeeding after each test.
        LuckySdkWeChatHelper.setAuthSucceeding(true);
    }

    @Test
    public void authorisedPostsSixAndCloses() {
        LuckySdkAuthWeChatActivity activity = Robolectric.buildActivity(LuckySdkAuthWeChatActivity.class).setup().get();
        activity.onBackPressed();
        // The back press must leave the page open.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.lucky_sdk_btn_auth_wechat).performClick();
        // The singleton list demands exactly one event. EventBus delivers on the posting thread by
        // default, so no looper idle is needed before reading the list.
        assertEquals(Collections.singletonList(6), posted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPostsSevenToastsAndStays() {
        LuckySdkWeChatHelper.setAuthSucceeding(false);
        LuckySdkAuthWeChatActivity activity = Robolectric.buildActivity(LuckySdkAuthWeChatActivity.class).setup().get();

        activity.findViewById(R.id.lucky_sdk_btn_auth_wechat).performClick();
        assertEquals(Collections.singletonList(7), posted);
        // Compared with the app's own string resource, so the check does not depend on the
        // wording.
        assertEquals(activity.getString(R.string.lucky_sdk_auth_wechat_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
