/*
 * Builds a bottom-sheet prompt from a layout with a title, two link texts and Yes/No buttons, but
 * does not show it. The two link texts open the agreement and privacy URLs on the "/users/web"
 * route. Yes and No call the matching interface method and then dismiss the sheet. The caller must
 * call show() on the returned dialog.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;

public class UserLoginHintDialog {

    /**
     * Receives the user's choice; each method is invoked before the sheet is dismissed.
     */
    public interface LoginHintSelectTextInterface {
        void selectYes();

        void selectNo();
    }


    public static BottomSheetDialog showLoginHintDialog(
            Context context,
            UserLoginHintDialog.LoginHintSelectTextInterface selectTextInterface) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.belbevik.core.R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.user_login_hint_dialog_layout, null);

        TextView textTitle = view.findViewById(R.id.user_login_hint_dialog_title);
        TextView textProtocol = view.findViewById(R.id.user_login_hint_dialog_txt_protocol);
        TextView textPrivacy = view.findViewById(R.id.user_login_hint_dialog_txt_privacy);
        TextView textYes = view.findViewById(R.id.user_login_hint_dialog_yes);
        TextView textNo = view.findViewById(R.id.user_login_hint_dialog_no);

        textProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/users/web")
                        .withString("url", ApiConstance.API_AGREEMENT).navigation();
            }
        });
        textPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy link adds an int extra type=1, which the agreement link does not
                // send.
                ARouter.getInstance().build("/users/web")
                        .withString("url", ApiConstance.API_PRIVACY).withInt("type", 1).navigation();
            }
        });
        textYes.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // selectTextInterface must not be null, because it is called here without a check.
                selectTextInterface.selectYes();
                bottomSheetDialog.dismiss();

            }
        });
        textNo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                selectTextInterface.selectNo();
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(view);
        // Back presses and outside touches do not close the sheet, so within the dialog only Yes
        // and No dismiss it; the link texts navigate but leave it open.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        return bottomSheetDialog;
    }
}
