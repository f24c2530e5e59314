/*
 * Checks the application that Robolectric builds from the manifest: it is BaseApp and is
 * registered with the utility library, the org id and bottom navigation are read at start, and
 * ARouter resolves a route to its activity.
 */
package com.belbevik.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.util.AppUtils;
import com.belbevik.sd.SpecialAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application process as Robolectric starts it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appInitialisesItsServicesAndResolvesRoutes() {
        // The same object must be both Robolectric's application and the one Utils holds, so code
        // reaching the app either way sees one instance.
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        assertSame(BaseApp.getInstance(), Utils.getApp());
        // the org id comes from the manifest's Base64 environment
        assertEquals("1", BaseApp.orgid);
        // The configured bottom navigation has three tabs.
        assertEquals(3, AppUtils.getMainBottomNavs().size());

        Postcard postcard = ARouter.getInstance().build("/main/special");
        // completion fills the postcard from the route table without navigating, so its
        // destination class can be compared.
        LogisticsCenter.completion(postcard);
        assertEquals(SpecialAty.class, postcard.getDestination());
    }
}
