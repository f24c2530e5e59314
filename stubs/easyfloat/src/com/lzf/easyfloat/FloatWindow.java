// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * One float: a FrameLayout holding the inflated layout, placed over an activity's content (added
 * to its decor view) or, from a non-activity context, in an overlay window. It can be dragged
 * anywhere inside its area.
 */
class FloatWindow {
    private final Context context;
    private final Activity activity;

    String tag = EasyFloat.DEFAULT_TAG;
    int layoutId;
    int gravity = Gravity.TOP | Gravity.START;
    int offsetX;
    int offsetY;
    SidePattern sidePattern;
    OnFloatCallbacks callbacks;

    private DragFrame frame;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int x;
    private int y;

    FloatWindow(Context context) {
        this.context = context;
        this.activity = findActivity(context);
    }

    View getView() {
        return frame;
    }

    void show() {
        if (EasyFloat.SHOWN.containsKey(tag)) {
            created(false, "a float tagged " + tag + " is already shown");
            return;
        }
        if (layoutId == 0) {
            created(false, "no layout set");
            return;
        }
        Context viewContext = activity != null ? activity : context;
        DragFrame newFrame = new DragFrame(viewContext);
        LayoutInflater.from(viewContext).inflate(layoutId, newFrame, true);

        Rect area = area();
        newFrame.measure(
                View.MeasureSpec.makeMeasureSpec(area.width(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(area.height(), View.MeasureSpec.AT_MOST));
        // As in a FrameLayout, a missing horizontal part means start and a missing vertical one top.
        int fullGravity = gravity;
        if ((fullGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            fullGravity |= Gravity.START;
        }
        if ((fullGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            fullGravity |= Gravity.TOP;
        }
        Rect place = new Rect();
        Gravity.apply(fullGravity, newFrame.getMeasuredWidth(), newFrame.getMeasuredHeight(), area,
                place, newFrame.getLayoutDirection());
        x = clamp(place.left + offsetX, area.width() - newFrame.getMeasuredWidth());
        y = clamp(place.top + offsetY, area.height() - newFrame.getMeasuredHeight());

        try {
            // Every float built from an activity is added to that activity's decor view here,
            // whatever show pattern was set. In EasyFloat only a float on
            // ShowPattern.CURRENT_ACTIVITY lives inside the activity, and one set to ALL_TIME
            // becomes a system overlay window.
            if (activity != null) {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.START);
                params.leftMargin = x;
                params.topMargin = y;
                decor.addView(newFrame, params);
            } else {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowParams = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        overlayType(),
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                windowParams.gravity = Gravity.TOP | Gravity.START;
                windowParams.x = x;
                windowParams.y = y;
                windowManager.addView(newFrame, windowParams);
            }
        } catch (RuntimeException e) {
            created(false, "float not added: " + e);
            return;
        }
        frame = newFrame;
        EasyFloat.SHOWN.put(tag, this);
        // Gone with its window (e.g. the activity was destroyed): forget it like a dismiss.
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EasyFloat.SHOWN.get(tag) == FloatWindow.this) {
                    EasyFloat.SHOWN.remove(tag);
                    if (callbacks != null) {
                        callbacks.dismiss();
                    }
                }
            }
        });
        if (callbacks != null) {
            callbacks.createdResult(true, null, frame);
            callbacks.show(frame);
        }
    }

    /** Takes the float off screen; the caller has already dropped it from EasyFloat.SHOWN. */
    void remove() {
        if (frame == null) {
            return;
        }
        if (windowManager != null) {
            windowManager.removeViewImmediate(frame);
        } else if (frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        frame = null;
        if (callbacks != null) {
            callbacks.dismiss();
        }
    }

    private void created(boolean ok, String msg) {
        if (callbacks != null) {
            callbacks.createdResult(ok, msg, null);
        }
    }

    /** The area the float lives in: the activity's decor view, or the whole screen. */
    private Rect area() {
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                return new Rect(0, 0, decor.getWidth(), decor.getHeight());
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    private void moveTo(int newX, int newY) {
        if (frame == null) {
            return;
        }
        Rect area = area();
        x = clamp(newX, area.width() - frame.getWidth());
        y = clamp(newY, area.height() - frame.getHeight());
        if (windowManager != null) {
            windowParams.x = x;
            windowParams.y = y;
            windowManager.updateViewLayout(frame, windowParams);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;
            frame.setLayoutParams(params);
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    @SuppressWarnings("deprecation")
    private static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Holder of the float's content. A press that moves past the touch slop becomes a drag: the
     * children get a cancel and the float follows the finger; taps still reach the children.
     */
    @SuppressLint("ViewConstructor")
    private class DragFrame extends FrameLayout {
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragFrame(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (callbacks != null) {
                callbacks.touchEvent(this, event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = x;
                    startY = y;
                    dragging = false;
                    super.dispatchTouchEvent(event);
                    // Kept even when no child takes it, so the rest of the gesture arrives here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        moveTo(startX + Math.round(dx), startY + Math.round(dy));
                        if (callbacks != null) {
                            callbacks.drag(this, event);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (sidePattern == SidePattern.RESULT_LEFT) {
                            // The float jumps to the left edge at once, whereas EasyFloat slides
                            // it to the edge with an animation.
                            moveTo(0, y);
                        }
                        if (callbacks != null) {
                            callbacks.dragEnd(this);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
