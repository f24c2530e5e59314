/*
 * Collects a room passcode and reports to the single listener in mListener. Confirm saves the
 * typed text in mKey and passes it on while the dialog stays open; the caller then calls
 * showErrorNotice, or dismiss(), whose override reports true. The cancel button and the back key
 * report false with that same last confirmed key.
 */
package com.belbevik.component_live.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;

/**
 * Asks for the passcode of a live room that needs one. Confirm hands the text to the listener;
 * the room dismisses the dialog once the key is right (a success), while cancelling or going back
 * is a dismissal without one.
 */
public class LiveCommandDialog extends DialogFragment {

    public interface OnDialogDismissListener {
        /**
         * isSuccess is true only through the overridden dismiss(); s is the last confirmed key, or
         * an empty string if confirm was never pressed.
         */
        void dismiss(boolean isSuccess, String s);

        void confirm(String keyText);
    }

    private OnDialogDismissListener mListener;
    private TextView mErrorText;
    private String mKey = "";

    /**
     * The caller sets the listener after this returns; it is read only when a button, back or
     * dismiss fires, and every use checks it for null.
     */
    public static LiveCommandDialog showInstance(FragmentActivity activity) {
        LiveCommandDialog dialog = new LiveCommandDialog();
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), "live_command");
        return dialog;
    }

    public void setOnDismissListener(OnDialogDismissListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_command, container, false);
        EditText input = view.findViewById(R.id.live_command_input);
        mErrorText = view.findViewById(R.id.live_command_error);
        view.findViewById(R.id.live_command_confirm).setOnClickListener(v -> {
            // Hides the notice of an earlier wrong key before the new one is checked.
            mErrorText.setVisibility(View.GONE);
            mKey = input.getText().toString();
            if (mListener != null) mListener.confirm(mKey);
        });
        view.findViewById(R.id.live_command_cancel).setOnClickListener(v -> {
            if (mListener != null) mListener.dismiss(false, mKey);
            // Calls the parent's dismiss, so the override does not report a second, successful
            // close.
            super.dismiss();
        });
        return view;
    }

    public void showErrorNotice() {
        // The view is null until onCreateView has run, so an early call does nothing.
        if (mErrorText != null) mErrorText.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the dialog after the right key.
     */
    @Override
    public void dismiss() {
        if (mListener != null) mListener.dismiss(true, mKey);
        super.dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.dismiss(false, mKey);
    }
}
