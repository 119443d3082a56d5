package com.obbevel.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.helper.game.GGHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launcherStartsThePublishedActivityThatGGHelperIsSetUpWith() throws Exception {
        Activity activity = Launch.start(null);

        assertSame(UnityPlayerActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
        assertSame(activity, UnityPlayerActivity.mActivity);
        GGHelper.login();
        assertEquals(List.of(5008), Launch.answerScreens(activity, null, null));
    }
}
