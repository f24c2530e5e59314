/*
 * Tests how the host's fingerprint calls answer a page, by setting state on Robolectric's shadow
 * fingerprint manager and checking each answer's status and message in order. Each test gets a
 * fresh activity and page from setUp, every callback value lands in answers, and texts flattens
 * them into one string so a whole sequence is checked at once.
 */
package com.eldero.android.weexlib.biometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.eldero.android.WeexHost;
import com.eldero.android.biometric.fingerprint.FingerprintAndrM;
import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The fingerprint module as a page calls it through its host, on the device's fingerprint manager. */
@RunWith(RobolectricTestRunner.class)
public class BiometricsModuleTest {
    /**
     * Every answer the host gives, in arrival order; texts casts each to a map, so any answer that
     * is not a map fails the test.
     */
    private final List<Object> answers = new ArrayList<>();
    private WXSDKInstance page;
    private ShadowFingerprintManager fingerprints;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
        // The shadow lets each test set hardware and enrolment state before it calls the host.
        fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
    }

    @Test
    public void availabilityFollowsTheDevice() throws Exception {
        // With the hardware off, the enrolled fingerprint does not matter and the first answer is
        // an error.
        fingerprints.setIsHardwareDetected(false);
        fingerprints.setDefaultFingerprints(1);
        WeexHost.biometricsAvaliable(page, answers::add);
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(false);
        WeexHost.biometricsAvaliable(page, answers::add);
        // Enrolling one fingerprint again after the enrolment flag was cleared gives the only
        // success of the three answers.
        fingerprints.setDefaultFingerprints(1);
        WeexHost.biometricsAvaliable(page, answers::add);
        assertEquals("[error 指纹模块不可用, error 没有录入指纹, success 指纹模块可用]", texts());
    }

    @Test
    public void aDeviceWithoutAFingerprintServiceIsUnavailable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the service, the host finds no fingerprint manager; the test expects one error
        // answer rather than an exception.
        shadowOf(activity).removeSystemService(Context.FINGERPRINT_SERVICE);
        WeexHost.biometricsAvaliable(new WXSDKInstance(activity), answers::add);
        assertEquals("[error 指纹模块不可用]", texts());
    }

    @Test
    public void authenticationSucceedsOrIsCancelled() throws Exception {
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        WeexHost.authWithBiometrics(page, answers::add);
        fingerprints.authenticationFails();
        // A failed attempt adds no answer; only the success on the next line adds the first one.
        assertTrue(answers.isEmpty());
        fingerprints.authenticationSucceeds();

        WeexHost.authWithBiometrics(page, answers::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the cancel click posted, which adds the first
        // cancel answer.
        shadowOf(Looper.getMainLooper()).idle();

        // the device's credential screen answers through the activity's result
        page.onActivityResult(FingerprintAndrM.REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS, Activity.RESULT_OK, null);
        // RESULT_OK adds the third answer and RESULT_CANCELED the second cancel.
        page.onActivityResult(FingerprintAndrM.REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS, Activity.RESULT_CANCELED, null);
        assertEquals("[success 指纹验证成功, error 取消指纹识别, success 验证成功, error 取消指纹识别]", texts());
    }

    private String texts() {
        List<String> texts = new ArrayList<>();
        for (Object answer : answers) {
            texts.add(((Map<?, ?>) answer).get("status") + " " + ((Map<?, ?>) answer).get("msg"));
        }
        // List.toString puts the "status msg" entries in brackets, separated by comma and space,
        // matching the expected strings.
        return texts.toString();
    }
}
