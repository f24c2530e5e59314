/*
 * Runs one slide-captcha dialog on top of a CodeViewModle: showSlide shows it and asks for a
 * puzzle, which arrives on slideData and is drawn. Releasing the seek bar sends its position, the
 * puzzle key and the type to checkSlide, and the answer on checkData goes to the VerifySlideCode
 * callback. Both observers ignore values while this dialog is hidden. The key, type and width
 * fields carry state between these steps; key stays null until a puzzle is loaded, which blocks
 * checks in between.
 */
package com.belbevik.core.view.verificode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Slide captcha dialog: the piece is slid along the picture to its gap; the server checks the
 * place and answers a captcha token, which the caller sends with its request. A failed slide
 * gets a new puzzle.
 */
public class SlideVerifiCode {

    /**
     * Called once per check answer while the dialog shows; captcha is non-null only on a pass, and
     * msg is the server's text or an empty string.
     */
    public interface VerifySlideCode {
        void verifySlide(boolean success, String msg, String captcha);
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final Dialog dialog;
    private final CodeViewModle codeViewModle;
    private final SlideImageView slideImageView;
    private final SeekBar seekBar;
    private OnCloseListener onCloseListener;
    private String key;
    private String type;
    /**
     * Width in pixels of the background bitmap; it stays 0 until a puzzle is drawn, and while it
     * is 0 seek bar moves do not move the piece.
     */
    private int width;

    public SlideVerifiCode(Context context, CodeViewModle codeViewModle, VerifySlideCode verifySlideCode) {
        this.codeViewModle = codeViewModle;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_slide_verify);
        // Back and outside touches do not close the dialog, so only the close button and dismiss()
        // close it, and only the button calls onCloseListener.
        dialog.setCancelable(false);
        slideImageView = dialog.findViewById(R.id.slide_image);
        seekBar = dialog.findViewById(R.id.slide_seek);
        dialog.findViewById(R.id.slide_close).setOnClickListener(v -> {
            dialog.dismiss();
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (width > 0) {
                    // The piece position is a fraction of the background width: with a 300 px
                    // background and progress 125 the piece moves to 125/300 ≈ 0.42.
                    slideImageView.setMove(progress / (double) width);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (key != null) {
                    // The progress sent is in background-bitmap pixels, because setMax is set from
                    // the bitmap widths.
                    codeViewModle.checkSlide(key, bar.getProgress(), type);
                }
            }
        });
        // context must be a LifecycleOwner such as an activity, or this cast throws; both
        // observers end with its lifecycle.
        LifecycleOwner owner = (LifecycleOwner) context;
        // a dialog put away leaves the answers to the one shown after it
        codeViewModle.slideData.observe(owner, puzzle -> {
            if (dialog.isShowing()) {
                showPuzzle(puzzle);
            }
        });
        codeViewModle.checkData.observe(owner, answer -> {
            if (!dialog.isShowing()) {
                return;
            }
            // Only a status of exactly 1 passes; an answer without a status fails.
            boolean passed = answer.has("status") && answer.get("status").getAsInt() == 1;
            JsonElement msg = answer.get("msg");
            JsonElement data = answer.get("data");
            String captcha = passed && data != null && data.isJsonPrimitive() ? data.getAsString() : null;
            verifySlideCode.verifySlide(passed, msg != null && msg.isJsonPrimitive() ? msg.getAsString() : "", captcha);
            if (!passed) {
                ToastUtils.showShort(R.string.slide_fail);
                // The new puzzle comes back through slideData, where showPuzzle resets the seek
                // bar and key.
                codeViewModle.getSlide();
            }
        });
    }

    /**
     * Shows the dialog with a new puzzle; type names what the captcha is for.
     */
    public void showSlide(String type) {
        this.type = type;
        // Shown before the request so that the slideData observer, which checks isShowing, draws
        // the answer.
        dialog.show();
        codeViewModle.getSlide();
    }

    private void showPuzzle(JsonObject puzzle) {
        // Cleared first, so a slide released while this puzzle loads, or after a null puzzle,
        // sends no check.
        key = null;
        seekBar.setProgress(0);
        slideImageView.setReDraw();
        if (puzzle == null) {
            return;
        }
        byte[] bg = Base64.decode(puzzle.get("bg").getAsString(), Base64.DEFAULT);
        byte[] piece = Base64.decode(puzzle.get("piece").getAsString(), Base64.DEFAULT);
        Bitmap bgBitmap = BitmapFactory.decodeByteArray(bg, 0, bg.length);
        Bitmap pieceBitmap = BitmapFactory.decodeByteArray(piece, 0, piece.length);
        width = bgBitmap.getWidth();
        // The slider stops where the piece's right edge meets the background's: a 300 px
        // background and a 50 px piece give a range of 0 to 250.
        seekBar.setMax(width - pieceBitmap.getWidth());
        slideImageView.setImageBitmap(bgBitmap, pieceBitmap, puzzle.get("y").getAsInt());
        key = puzzle.get("key").getAsString();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
