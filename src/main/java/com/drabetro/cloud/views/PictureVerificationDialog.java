/*
 * Shows a picture captcha that must be solved before an SMS code is sent to account. Calling
 * setVerificationListener fetches the image. On the first success the dialog is shown and the
 * listener hears onPictureVerificationCodeOpen. Confirm sends the typed answer to the server. If
 * the server accepts it, the dialog closes and the answer goes to the listener. If not, the input
 * is cleared and a new picture is fetched. Every callback goes to the listener, so it must be set
 * before the user can act.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.baotounews.api.m.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The picture captcha asked before an SMS code is sent to the account: setting the listener loads
 * the picture from the server and opens the dialog; the answer is checked by the server.
 */
public class PictureVerificationDialog extends Dialog {
    private final Activity activity;
    private final String account;
    private PictureVerificationListener listener;

    public PictureVerificationDialog(Activity activity, int themeResId, String account) {
        super(activity, themeResId);
        this.activity = activity;
        this.account = account;
        setContentView(R.layout.picture_verification_dialog);
        // Taps outside do not close the dialog. The only ways out are the close button or a
        // correct answer.
        setCanceledOnTouchOutside(false);
        // A tap on the picture fetches a new captcha for the same account.
        findViewById(R.id.iv_captcha).setOnClickListener(v -> loadPicture());
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            // Closing dismisses the dialog before the listener is told.
            listener.onPictureVerificationCodeClose();
        });
        findViewById(R.id.txt_confirm).setOnClickListener(v -> check());
    }

    public void setVerificationListener(PictureVerificationListener listener) {
        this.listener = listener;
        loadPicture();
    }

    private void loadPicture() {
        CTMediaCloudRequest.getInstance().getPictureCaptcha(account, String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String image) {
                // The server returns the image as Base64 text. It is decoded to bytes, and those
                // bytes are decoded into a bitmap.
                byte[] png = Base64.decode(image, Base64.DEFAULT);
                ((ImageView) findViewById(R.id.iv_captcha)).setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                // The dialog is shown, and onPictureVerificationCodeOpen is sent, only on the
                // first load. Reloads after a tap or a wrong answer just replace the picture. The
                // dialog is also not shown once the activity is finishing.
                if (!isShowing() && !activity.isFinishing()) {
                    show();
                    listener.onPictureVerificationCodeOpen();
                }
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtils.show(activity, errStr);
                listener.onPictureVerificationCodeFailure();
            }
        });
    }

    private void check() {
        // Surrounding spaces are trimmed, so " ab12 " is sent as "ab12".
        String captcha = ((EditText) findViewById(R.id.et_captcha)).getText().toString().trim();
        CTMediaCloudRequest.getInstance().checkPictureCaptcha(account, captcha, String.class, new CmsSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                dismiss();
                // The accepted answer is handed on, so the caller can send it along with the SMS
                // request.
                listener.onPictureVerificationCodeCorrect(captcha);
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtils.show(activity, errStr);
                ((EditText) findViewById(R.id.et_captcha)).setText("");
                listener.onPictureVerificationCodeFailure();
                // A wrong answer always gets a fresh picture, so the same one cannot be guessed
                // twice.
                loadPicture();
            }
        });
    }

    public interface PictureVerificationListener {
        void onPictureVerificationCodeOpen();

        void onPictureVerificationCodeCorrect(String captcha);

        void onPictureVerificationCodeFailure();

        void onPictureVerificationCodeClose();
    }
}
