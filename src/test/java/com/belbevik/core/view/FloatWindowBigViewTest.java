/*
 * Shows a FloatWindowBigView for an activity with showCus("root"). The test then sets a FloatBean
 * on the activity-owned BaseFloatViewModel's mCommentData_big. The bean has no closable field and
 * floatX "right" without an offset. The float must still attach to the window's decor view, be
 * visible and show float_delete. Destroying the activity through its controller must then detach
 * the content view.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.sd.LocalServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The big float of the home page as the server configures it, let go with its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowBigViewTest {

    @Test
    public void aFloatWithoutClosableOrRightOffsetShowsWithItsCloseButton() {
        LocalServer.start();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity aty = screen.get();
        FloatWindowBigView big = FloatWindowBigView.newInstance(aty);
        big.showCus("root");
        // setValue on the main thread delivers the value at once to active observers, so the
        // checks follow without idling.
        new ViewModelProvider(aty).get(BaseFloatViewModel.class).mCommentData_big.setValue(new Gson().fromJson(
                "{\"id\":\"f1\",\"title\":\"活动\",\"image\":\"\",\"width\":\"100\",\"height\":\"100\",\"floatX\":\"right\"}", FloatBean.class));
        // assertSame compares identity, so the parent must be this activity's own decor view.
        assertSame(aty.getWindow().getDecorView(), big.mContentView.getParent());
        assertEquals(View.VISIBLE, big.mContentView.getVisibility());
        assertEquals(View.VISIBLE, big.mContentView.findViewById(R.id.float_delete).getVisibility());
        // a finished screen is let go with its float
        screen.pause().stop().destroy();
        assertNull(big.mContentView.getParent());
    }
}
