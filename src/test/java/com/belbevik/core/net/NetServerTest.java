package com.belbevik.core.net;

import static org.junit.Assert.assertNotNull;

import com.belbevik.sd.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's Retrofit calls that take a raw request body or form fields: Retrofit builds them (it
 * refuses a raw body on a form-encoded method, form fields on one that is not, and a reply type
 * without its generic argument).
 */
@RunWith(RobolectricTestRunner.class)
public class NetServerTest {

    @Test
    public void theWebPostAndTheCommentTakeARawBody() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        assertNotNull(ApiCore.init().requestPostWeb(LocalServer.start() + "web", body));
        assertNotNull(ApiCore.init().toComment(LocalServer.start() + "comment", body));
    }

    @Test
    public void theUnlikeOfAQuestionSendsItsFieldsAsAForm() {
        assertNotNull(ApiCore.init().politicsCanclePriase("q1", "1", "0"));
    }
}
