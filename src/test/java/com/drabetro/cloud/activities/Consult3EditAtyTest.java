/*
 * Fills and sends the consult form against a server started for this class from the stub data,
 * then checks the form's pickers and limits. open stores a logged-in member and builds the form;
 * dialogOf taps a view and waits for the dialog holding a given id; tap finds a shown text
 * anywhere in a dialog and clicks it. loaded reads one of the form's private lists by reflection
 * and waits until it has rows, and pictures answers the album picker with files written by
 * picture. After the class the server is stopped and the cloud host is pointed back at the shared
 * local server, so later classes use that one.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.sd.LocalServer;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.adapters.Consult3Adapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.fragments.Consult3Fragment;
import com.flyco.roundview.RoundRelativeLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import replacement.server.ReplacementServer;

/**
 * The consult form as the consult home opens it (no extras, member logged in): required fields,
 * the SMS code checked by the server, a consult sent with a picture and listed first in the consult
 * home's latest consults; the department tree and category pickers, the place pickers and the picture limit.
 */
@RunWith(RobolectricTestRunner.class)
public class Consult3EditAtyTest {

    private static ReplacementServer server;

    /** A server of its own: the consults sent here would change the rank and report of the shared one. */
    @BeforeClass
    public static void startServer() {
        LoginAtyTest.startServer();
        // Serves the files under stubs/server/data; its base URL plus cloud/ becomes the host the
        // form calls.
        server = ReplacementServer.start(new File("stubs/server/data"));
        System.setProperty("cloud.host", server.baseUrl() + "cloud/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    static Consult3EditAty open() {
        // The member id is stored before each build, so every form starts for a logged-in member.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(),
                FastJsonTools.createJsonBean("{\"memberid\":\"3001\"}", AccountEntity.class));
        return Robolectric.buildActivity(Consult3EditAty.class, new Intent()).setup().get();
    }

    /** Taps the view and waits until the dialog holding the id shows. */
    static Dialog dialogOf(View view, int id) {
        view.performClick();
        // The dialog must also hold the id, so a dialog still showing from an earlier step is not
        // taken for the one wanted.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the form's list (a field it fills from the server before its picker can open) holds rows. */
    static void loaded(Consult3EditAty screen, String field) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the form has no field by that name,
        // failing the test at once.
        Field list = Consult3EditAty.class.getDeclaredField(field);
        list.setAccessible(true);
        LocalServer.await(() -> {
            try {
                // Holds once the list has a row; an access error becomes a test failure instead of
                // a false answer.
                return !((List<?>) list.get(screen)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps the view whose text it is, once the dialog lists it. */
    static void tap(Dialog dialog, String text) {
        // The entry may show only after the dialog's list has loaded, so the search repeats until
        // it matches.
        LocalServer.await(() -> find(dialog.getWindow().getDecorView(), text) != null);
        find(dialog.getWindow().getDecorView(), text).performClick();
        LocalServer.await(() -> true);
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given one;
     * children are searched in index order and null means no match anywhere.
     */
    static View find(View view, String text) {
        // isShown skips views that are hidden themselves or sit under a hidden parent, so an entry
        // in a collapsed part of the list is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the type helper of the code page tests, it does not idle the main looper after
     * setting the text.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The list behind the classification field is the dialog holding rv_list; the entry is tapped
     * and confirmed.
     */
    static void pickDepartment(Consult3EditAty screen, String name) {
        Dialog dialog = dialogOf(screen.findViewById(R.id.txt_classification_name), R.id.rv_list);
        tap(dialog, name);
        dialog.findViewById(R.id.txt_confirm).performClick();
    }

    /**
     * Writes an 8 by 8 PNG into the app cache, so the form is handed a real image file.
     */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Picks the pictures as the form does: its button, "from album", the picker's answer. */
    static void pictures(Consult3EditAty screen, ArrayList<String> paths) {
        // The storage permission is granted first, so the tap goes on to the source alert instead
        // of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.iv_photo).performClick();
        // Item 1 of the alert is the album, which starts ImageSelectActivity for a result; the
        // answer carries the paths under selectPhotos.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", paths));
    }

    @Test
    public void aConsultNeedsItsFieldsAndTheSmsCodeThenIsTheLatestConsultOfTheHome() throws Exception {
        Consult3EditAty screen = open();
        String phone = "13800138123";
        type(screen, R.id.et_title, "路灯不亮");
        type(screen, R.id.et_content, "小区门口路灯坏了一周。");
        type(screen, R.id.et_name, "张三");
        // All text fields are filled, with a seven-digit number and a wrong code, yet commit stays
        // disabled until a category is picked.
        type(screen, R.id.et_phone_number, "1380013");
        type(screen, R.id.et_code, "000000");
        assertFalse(screen.findViewById(R.id.txt_commit).isEnabled());
        pickDepartment(screen, "市交通运输局");
        assertEquals("市交通运输局", text(screen, R.id.txt_classification_name));
        assertTrue(screen.findViewById(R.id.txt_commit).isEnabled());
        // Clearing the title disables commit again, so each field counts, not just the last one
        // typed.
        type(screen, R.id.et_title, "");
        assertFalse(screen.findViewById(R.id.txt_commit).isEnabled());
        type(screen, R.id.et_title, "路灯不亮");

        // A get-code tap with the seven-digit number only brings the phone number toast; the full
        // number then opens the picture captcha.
        screen.findViewById(R.id.txt_get_authentication_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone_number, phone);
        Dialog captcha = dialogOf(screen.findViewById(R.id.txt_get_authentication_code), R.id.et_captcha);
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(LoginAtyTest.sent("picture", phone));
        captcha.findViewById(R.id.txt_confirm).performClick();
        // The SMS is sent once the captcha is answered, but the code field still holds 000000, so
        // the server refuses the first commit and the form stays open.
        LocalServer.await(() -> LoginAtyTest.sent("sms", phone) != null);

        screen.findViewById(R.id.txt_commit).performClick();
        LocalServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        pictures(screen, new ArrayList<>(List.of(picture("lamp.png"))));
        type(screen, R.id.et_code, LoginAtyTest.sent("sms", phone));
        screen.findViewById(R.id.txt_commit).performClick();
        // On each check, any showing dialog with a positive button is confirmed, until the form
        // finishes after the send.
        LocalServer.await(() -> {
            Dialog wifi = ShadowDialog.getLatestDialog();
            if (wifi != null && wifi.isShowing() && wifi.findViewById(R.id.tv_alert_positive) != null) {
                wifi.findViewById(R.id.tv_alert_positive).performClick();
            }
            return screen.isFinishing();
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A finished send shows the success toast and starts the complete page.
        assertEquals(ConsultCompleteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the consult home's latest consults
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // A plain host activity carries the consult home; its header's latest consults entry
        // reloads the list, whose first row must be the consult just sent.
        Consult3Fragment home = new Consult3Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Consult3Adapter rows = (Consult3Adapter) ((RecyclerView) home.getView().findViewById(R.id.rv_consults_list)).getAdapter();
        LocalServer.await(() -> !rows.getData().isEmpty());
        rows.getHeaderLayout().findViewById(R.id.rl_latest_consult).performClick();
        LocalServer.await(() -> "路灯不亮".equals(rows.getData().get(0).getTitle()));
    }

    @Test
    public void theDepartmentTreeKeepsOnePickANewDepartmentClearsTheCategoryForGoodAndCategoriesAreSearched() throws Exception {
        Consult3EditAty screen = open();
        pickDepartment(screen, "昆都仑区住建局");
        assertEquals("昆都仑区住建局", text(screen, R.id.txt_classification_name));

        // mDepartmentList must have rows before the department tree is opened.
        loaded(screen, "mDepartmentList");
        Dialog tree = dialogOf(screen.findViewById(R.id.txt_department_name), R.id.rv_consult3_dialog);
        // After the two taps, the row of the second is drawn 0xFFEDEDED and the rounded row of the
        // first 0xFFF8F8F8.
        tap(tree, "治安户籍");
        tap(tree, "市直部门");
        View root = tree.getWindow().getDecorView();
        assertEquals(0xFFEDEDED, ((ColorDrawable) ((View) find(root, "市直部门").getParent()).getBackground()).getColor());
        assertEquals(0xFFF8F8F8, ((RoundRelativeLayout) find(root, "治安户籍").getParent()).getDelegate().getBackgroundColor());
        tree.findViewById(R.id.txt_confirm).performClick();
        assertEquals("市直部门", text(screen, R.id.txt_department_name));
        // Confirming a new department resets the category to the prompt and disables commit.
        assertEquals("请选择", text(screen, R.id.txt_classification_name));
        assertFalse(screen.findViewById(R.id.txt_commit).isEnabled());

        Dialog categories = dialogOf(screen.findViewById(R.id.txt_classification_name), R.id.rv_list);
        View list = categories.getWindow().getDecorView();
        // the new department's list: the list held from the first pick also has 市公安局
        LocalServer.await(() -> find(list, "市公安局") != null && find(list, "昆都仑区住建局") == null);
        EditText search = categories.findViewById(R.id.et_department_name);
        search.setText("教育");
        // The search runs on the keyboard's search action; "教育" must narrow the list to entries
        // such as 市教育局 and drop 市公安局.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.await(() -> find(list, "市公安局") == null);
        assertTrue(find(list, "市教育局") != null);
        // nothing picked since the department changed: the earlier category doesn't come back
        categories.findViewById(R.id.txt_confirm).performClick();
        assertEquals("请选择", text(screen, R.id.txt_classification_name));
    }

    @Test
    public void placesArePickedProvinceFirstANewProvinceClearsTheCityAndQuestionAreasAreJoined() throws Exception {
        Consult3EditAty screen = open();
        // The city picker refuses to open before a province is chosen and only shows a toast.
        screen.findViewById(R.id.txt_city_name).performClick();
        assertEquals("请先选择省/直辖市", ShadowToast.getTextOfLatestToast());

        Dialog places = dialogOf(screen.findViewById(R.id.txt_province_name), R.id.rv_province_city_street);
        tap(places, "内蒙古自治区");
        places.findViewById(R.id.txt_confirm).performClick();
        assertEquals("内蒙古自治区", text(screen, R.id.txt_province_name));
        places = dialogOf(screen.findViewById(R.id.txt_city_name), R.id.rv_province_city_street);
        // The city list follows the chosen province, so a city of another province is not listed.
        assertNull(find(places.getWindow().getDecorView(), "北京市"));
        tap(places, "包头市");
        places.findViewById(R.id.txt_confirm).performClick();
        assertEquals("包头市", text(screen, R.id.txt_city_name));

        // Choosing another province resets the city field to the prompt.
        places = dialogOf(screen.findViewById(R.id.txt_province_name), R.id.rv_province_city_street);
        tap(places, "北京市");
        places.findViewById(R.id.txt_confirm).performClick();
        assertEquals("北京市", text(screen, R.id.txt_province_name));
        assertEquals("请选择", text(screen, R.id.txt_city_name));

        // This tap comes before the areas are loaded; the picker is opened again through dialogOf
        // once mQuestionAreaList has rows.
        screen.findViewById(R.id.txt_area_name).performClick();
        loaded(screen, "mQuestionAreaList");
        Dialog areas = dialogOf(screen.findViewById(R.id.txt_area_name), R.id.rv_selection_dialog);
        // Taps toggle: 户籍 is picked and then unpicked, leaving 教育 and 交通, which the field joins
        // with a comma as "交通,教育", not in tap order.
        tap(areas, "户籍");
        tap(areas, "教育");
        tap(areas, "交通");
        tap(areas, "户籍");
        areas.findViewById(R.id.txt_confirm).performClick();
        assertEquals("交通,教育", text(screen, R.id.txt_area_name));
    }

    @Test
    public void atMostNinePicturesADeletedOneLeavesTheListAndAVideoPlays() throws Exception {
        Consult3EditAty screen = open();
        ArrayList<String> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(picture("p" + i + ".png"));
        }
        pictures(screen, nine);
        RecyclerView grid = screen.findViewById(R.id.rv_photo);
        // Waits for nine items and at least one laid-out child, since the delete button is looked
        // up in the first child.
        LocalServer.await(() -> grid.getAdapter().getItemCount() == 9 && grid.getChildCount() > 0);
        // With nine pictures the picture button only shows the limit toast and opens no dialog.
        screen.findViewById(R.id.iv_photo).performClick();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        LocalServer.await(() -> grid.getAdapter().getItemCount() == 8);
        // After one deletion, the picture button must open a dialog again; comparing with the
        // dialog before the tap shows it is a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.iv_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.iv_video).performClick();
        // Item 1 of the video alert starts VideoUploadActivity for a result; the answer is a list
        // of one VideoEntity for an empty file made under external storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VideoUploadActivity.class.getName(), picker.getComponent().getClassName());
        File video = new File(Environment.getExternalStorageDirectory(), "drabetro/v.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        ArrayList<VideoEntity> videos = new ArrayList<>(List.of(new VideoEntity(video.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", videos));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_video).getVisibility());
        screen.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
    }

    @Test
    public void anInterruptedLocationRequestLeavesTheFormNotLocated() {
        Consult3EditAty screen = open();
        // The form asks for fine location when it is built.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // the system answers an interrupted request with empty arrays
        screen.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // With empty results the location field shows the not_location string.
        assertEquals(screen.getString(R.string.not_location), text(screen, R.id.txt_location));
    }
}
