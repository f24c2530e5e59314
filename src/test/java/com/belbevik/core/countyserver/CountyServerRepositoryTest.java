package com.belbevik.core.countyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A request of the service hub going round the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CountyServerRepositoryTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void servicesOfTheOrgComeBackFromTheServer() {
        AtomicReference<JsonObject> result = new AtomicReference<>();
        CountyServerRepository.getInstance().requestServers(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                result.set(jsonObject);
            }
        });
        LocalServer.await(() -> result.get() != null);

        JsonArray widgets = result.get().getAsJsonObject("data").getAsJsonArray("infos");
        // the sample store holds three IconGrid widgets, one of them for another org
        assertEquals(2, widgets.size());
        for (int i = 0; i < widgets.size(); i++) {
            assertEquals("IconGrid", widgets.get(i).getAsJsonObject().get("type").getAsString());
        }
    }

    @Test
    public void anErrorAnswerReachesTheErrorCallback() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        LocalServer.onServer(LocalServer.dataWith("errors.json", none -> "{\"v2/app/widget/entry/index\": 500}"), () -> {
            CountyServerRepository.getInstance().requestServers(new BaseCallBack<JsonObject>() {
                @Override
                public void onSdSuccess(JsonObject jsonObject) {
                    error.set("unexpected success");
                }

                @Override
                public void onError(String msg) {
                    error.set(msg);
                }
            });
            LocalServer.await(() -> error.get() != null);
        });
        assertNotNull(error.get());
        assertTrue(error.get(), error.get().startsWith("500"));
    }
}
