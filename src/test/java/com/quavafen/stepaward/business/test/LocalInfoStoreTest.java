package com.quavafen.stepaward.business.test;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.DebugUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug overrides store: in a debug build what is saved is read back. */
@RunWith(RobolectricTestRunner.class)
public class LocalInfoStoreTest {

    @Test
    public void debugBuildReadsBackTheSavedUserId() {
        DebugUtils.setDebuggable(true);
        LocalInfoStore.saveUserInfo("device-1");
        assertEquals("device-1", LocalInfoStore.getUserInfo());
    }
}
