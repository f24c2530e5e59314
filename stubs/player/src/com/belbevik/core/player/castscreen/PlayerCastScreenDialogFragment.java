// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player.castscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevik.core.R;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * The picker of the device to cast a stream to. This build has no network with devices on it, so
 * the picker tells that no device was found and casting is not available; no device is ever
 * chosen, and closing it tells the dismiss listener so.
 */
public class PlayerCastScreenDialogFragment extends DialogFragment {

    /**
     * Told the device the user picked. No device is ever found here, so it is never called.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(Object deviceItem);
    }

    /**
     * Told when the picker closes, and whether a device was picked before (never, here).
     */
    public interface OnDialogDismissListener {
        void onDialogDismiss(boolean alreadySelectedDevice);
    }

    private static final String TAG = "player_cast_screen";

    private OnDeviceSelectedListener mOnDeviceSelectedListener;
    private OnDialogDismissListener mOnDialogDismissListener;

    /**
     * Makes the picker and shows it over the activity of the context; a context of no
     * FragmentActivity, or one that has saved its state, shows nothing.
     */
    public static PlayerCastScreenDialogFragment newInstance(Context context) {
        PlayerCastScreenDialogFragment fragment = new PlayerCastScreenDialogFragment();
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                fragment.show(fragmentManager, TAG);
            }
        }
        return fragment;
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        mOnDeviceSelectedListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.superplayer_cast_screen)
                .setMessage(R.string.player2_cast_no_device)
                .setPositiveButton(R.string.superplayer_close, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDialogDismiss(false);
        }
    }
}
