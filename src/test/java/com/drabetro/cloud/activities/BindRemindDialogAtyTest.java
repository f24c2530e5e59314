/*
 * Opens BindRemindDialogAty through CodeFlowTest with a DIALOG_TYPE extra and checks the dialog
 * each type shows, then checks the phone and email rules of StringUtils.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.baotounews.api.m.R;
import com.cmstopcloud.librarys.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bind reminder's types (remind, loading) and the phone and email checks the login pages rest
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRemindDialogAtyTest {

    @Test
    public void theReminderLeadsToBindingAPhone() {
        // Type 1 shows the remind dialog.
        BindRemindDialogAty screen = CodeFlowTest.open(BindRemindDialogAty.class, new Intent().putExtra("DIALOG_TYPE", 1));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.txt_bind_confirm).performClick();
        assertTrue(screen.isFinishing());
        // one-key binding is not available here: the bind page opens instead
        Intent next = CodeFlowTest.next(screen);
        assertEquals(BindPhoneAty.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing PHONE_PAGE extra fails this check.
        assertEquals(1, next.getIntExtra("PHONE_PAGE", 0));
    }

    @Test
    public void theLoadingTypeShowsAProgressDialog() {
        // Type 4 shows the progress dialog, found by its message view.
        CodeFlowTest.open(BindRemindDialogAty.class, new Intent().putExtra("DIALOG_TYPE", 4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt_progress_message) != null);
    }

    @Test
    public void phoneAndEmailChecks() {
        // An 11-digit number starting with 13 passes; a 12 prefix, ten digits or spaces fail.
        assertTrue(StringUtils.isMobileNO("13800138000"));
        assertFalse(StringUtils.isMobileNO("12800138000"));
        assertFalse(StringUtils.isMobileNO("1380013800"));
        assertFalse(StringUtils.isMobileNO("138 0013 8000"));
        // An email needs a dotted domain, and a phone number is not an email.
        assertTrue(StringUtils.isEmail("li@example.com"));
        assertFalse(StringUtils.isEmail("li@example"));
        assertFalse(StringUtils.isEmail("13800138000"));
    }
}
