package com.belbevik.core.countyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.sd.LocalServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import replacement.server.ReplacementServer;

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
        File data = Files.createTempDirectory("errors").toFile();
        Files.writeString(new File(data, "errors.json").toPath(), "{\"v2/app/widget/entry/index\": 500}");
        ReplacementServer failing = ReplacementServer.start(data);
        String previous = SDHeartApi.BASE_URL;
        SDHeartApi.BASE_URL = failing.baseUrl();
        AtomicReference<String> error = new AtomicReference<>();
        try {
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
        } finally {
            SDHeartApi.BASE_URL = previous;
            failing.stop();
        }
        assertNotNull(error.get());
        assertTrue(error.get(), error.get().startsWith("500"));
    }
}
