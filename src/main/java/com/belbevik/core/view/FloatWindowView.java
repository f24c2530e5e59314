/*
 * Shows one floating image, configured by the server, over the current activity, with an optional
 * dimming mask and a close button. newInstance hands out a single shared instance. showCus
 * observes the activity's BaseFloatViewModel and decides for each page whether to show or close
 * the float that arrives. show sizes and places the inflated content from the FloatBean and adds
 * it, and the mask, to the activity's decor view. close hides both, sends a close event and clears
 * the LiveData. Calls share mContext, vp, the current bean, the ids the user dismissed and the
 * countdown, so newInstance must run with an Activity before showCus.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.bean.Params;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatWindowView extends View {

    /**
     * Used only in gray mode, as the paint of the content view's hardware layer.
     */
    Paint paint = new Paint();
    ColorMatrix cm = new ColorMatrix();

    /**
     * The instance returned by every newInstance call; it lives as long as the class stays loaded.
     */
    static FloatWindowView floatWindowView;

    /**
     * Decor view the float was last added to; null before the first show and after
     * releaseAtDestroy lets it go.
     */
    private ViewGroup vp;
    /**
     * Activity from the latest newInstance call; show casts it to Activity and showCus to
     * LifecycleOwner.
     */
    private Context mContext;
    public View mContentView;
    public View maskView;
    private BaseFloatViewModel floatViewModel;
    /**
     * Last non-null bean delivered by the LiveData; both click handlers read whatever it holds at
     * click time.
     */
    private FloatBean floatBean;
    private ImageView imageView, imageDelete;
    private String from, showMask;
    /**
     * Ids dismissed with the close button; the observer skips such beans until
     * clearUserCloseFloatBeans runs, for as long as the shared instance lives.
     */
    private List<String> userCloseFloatBeans = new ArrayList<>();
    private String imagePath;
    /**
     * At most one countdown runs, because show cancels the previous one before starting another.
     */
    private CountDownTimer closeTimer;

    /**
     * Always returns the same instance. Each call replaces mContext, so show() and close() act on
     * the Activity passed most recently. The views and listeners from initView are kept from the
     * first construction, made with the application's context.
     */
    public static FloatWindowView newInstance(Context context) {
        if (floatWindowView == null) {
            // the application's context, so the shared view and its mask keep no activity
            floatWindowView = new FloatWindowView(context.getApplicationContext());
        }
        // Registers the observer only when a different lifecycle owner arrives, so passing the
        // same activity again adds nothing.
        if (floatWindowView.mContext != context && context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(floatWindowView.releaseAtDestroy);
        }
        floatWindowView.mContext = context;
        return floatWindowView;
    }

    /**
     * When an activity is destroyed, the float leaves its decor view and lets go of it, so the
     * shared instance keeps no destroyed activity.
     */
    private final LifecycleEventObserver releaseAtDestroy = (owner, event) -> {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        // Detaches only when vp belongs to the destroyed activity; if the float has since moved to
        // another activity, it stays where it is.
        if (vp != null && vp == ((Activity) owner).getWindow().peekDecorView()) {
            vp.removeView(mContentView);
            vp.removeView(maskView);
            vp = null;
        }
        // mContext is kept when newInstance has already switched to another activity.
        if (mContext == owner) {
            mContext = null;
        }
    };

    public FloatWindowView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void showCus(String from) {
        showCus(from, null);
    }

    /**
     * from is kept for the click and close events; the ViewModel is scoped to the activity, so
     * each activity gets its own.
     */
    public void showCus(String from, String typeCode) {
        this.from = from;
        if (mContext instanceof AppCompatActivity) {
            floatViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(BaseFloatViewModel.class);
        }
        // Removing earlier observers keeps repeated calls on one activity from stacking observers
        // that would each call show or close.
        floatViewModel.mCommentData.removeObservers((LifecycleOwner) mContext);
        floatViewModel.mCommentData.observe((LifecycleOwner) mContext, floatBeans -> {
            if (floatBeans != null) {
                floatBean = floatBeans;
                // A dismissed float is neither shown nor closed: the observer returns before any
                // page check.
                if (userCloseFloatBeans.contains(floatBeans.getId())) {
                    return;
                }
                // "home" and "snapshottopic" show the float only when typeCode equals one whole
                // entry of the comma-separated cateids. If either value is empty, the float is
                // always shown.
                if ("home".equals(from)) {
                    String cateids = floatBean.getCateids();
                    if (!TextUtils.isEmpty(cateids) && !TextUtils.isEmpty(typeCode)) {
                        // Matching needs a whole entry: cateids "3,12" splits into "3" and "12",
                        // so typeCode "1" closes the float and "12" shows it.
                        if (Arrays.asList(cateids.split(",")).contains(typeCode)) {
                            show(floatBean);
                        } else {
                            close();
                        }
                    } else {
                        show(floatBean);
                    }
                } else if ("govask".equals(from)) {
                    String tabs = floatBean.getTabs();
                    if (!TextUtils.isEmpty(tabs)) {
                        if (!TextUtils.isEmpty(typeCode)) {
                            if (Arrays.asList(tabs.split(",")).contains(typeCode)) {
                                show(floatBean);
                            } else {
                                close();
                            }
                        }
                    } else {
                        show(floatBean);
                    }
                } else if ("snapshottopic".equals(from)) {
                    String cateids = floatBean.getCateids();
                    if (!TextUtils.isEmpty(cateids) && !TextUtils.isEmpty(typeCode)) {
                        if (Arrays.asList(cateids.split(",")).contains(typeCode)) {
                            show(floatBean);
                        } else {
                            close();
                        }
                    } else {
                        show(floatBean);
                    }
                } else {
                    show(floatBean);
                }
            }
        });
        // The request runs after observe, so its answer reaches the observer set up above.
        floatViewModel.requestFloats(from);
    }

    private void initView() {
        // Inflated with no parent; its layout params are set in show before it is added to a decor
        // view.
        mContentView = LayoutInflater.from(BaseApp.getAppContext()).inflate(R.layout.float_window, null);
        // initView runs only when the shared instance is built, so later changes to this flag do
        // not reach it.
        if (1 == MMKV.defaultMMKV().decodeInt("isGrayMode")) {
            //去色
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            //使用硬件层让颜色过滤在view上生效
            mContentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        imageView = mContentView.findViewById(R.id.float_image);
        imageDelete = mContentView.findViewById(R.id.float_delete);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Any exception from the jump is logged, and the click event below is then not
                // sent either.
                try {
                    String url = floatBean.getUrl();
                    String image = floatBean.getImage();
                    String opentype = floatBean.getOpentype();
                    // The four web-like open types jump only when url is non-empty, passing image
                    // and url as Params JSON; any other type hands the whole bean to jumpTo. The
                    // click event is sent in both cases, including when an empty url skips the
                    // jump.
                    if ("url".equals(opentype) || "webapp".equals(opentype)
                            || "ad".equals(opentype) || "web".equals(opentype)) {
                        if (!TextUtils.isEmpty(url)) {
                            Params params = new Params();
                            params.setImg(image);
                            params.setUrl(url);
                            AtyIntent.to(opentype, new Gson().toJson(params));
                        }
                    } else {
                        AtyIntent.jumpTo(floatBean);
                    }

                    PointBean pointBean = new PointBean();
                    pointBean.setPage_title(from);
                    PointUtil.onEvent(PointConstant.ENTER_WINDOW_CLICK, pointBean);
                } catch (Exception e) {
                    Log.e("FloatWindowView", "float click failed", e);
                }
            }
        });

        imageDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The id is recorded once; close then hides the float and clears the LiveData,
                // which the observer ignores because it skips null.
                String id = floatBean.getId();
                if (!userCloseFloatBeans.contains(id)) {
                    userCloseFloatBeans.add(id);
                }
                close();
            }
        });
        // The mask fills the decor view with 50% black; its empty listener makes it clickable, so
        // taps on it do not reach the views underneath.
        maskView = new View(mContext);
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(0.5f);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * mContext must be an Activity here, because the casts below throw ClassCastException
     * otherwise.
     */
    private void show(FloatBean floatBean) {
        showMask = floatBean.getShowMask();
        if (!TextUtils.isEmpty(showMask)) {
            if ("1".equals(showMask)) {
                maskView.setVisibility(VISIBLE);
            }
        }
        mContentView.setVisibility(VISIBLE);

        Activity activity = (Activity) mContext;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Sizes are given for a 375-wide design and scaled by a rounded whole factor: a 1080 px
        // screen gives 2.88, rounded to 3, so a bean width of "100" becomes 300 px.
        float density = 1.0f * width / 375;
        int density1 = Math.round(density);
        vp = (ViewGroup) activity.getWindow().getDecorView();

        String size = floatBean.getSize();
        int leftMargin = 0, bottomMargin = 0, rightMargin = 0, closeSize, divWidth = 0, divHeight = 0;
        // Width, height, bottom, closeWidth, right, left and closable go through Integer.parseInt,
        // so a non-numeric value throws NumberFormatException out of show before anything is
        // added.
        if (!TextUtils.isEmpty(floatBean.getWidth())) {
            divWidth = Integer.parseInt(floatBean.getWidth()) * density1;
        }
        if (!TextUtils.isEmpty(floatBean.getHeight())) {
            divHeight = Integer.parseInt(floatBean.getHeight()) * density1;
        }
        // Listed device models get 1.8 times the size, truncated to int by the compound assignment
        // (300 becomes 540); only the width is capped at the screen width.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            divWidth *= 1.8;
            divHeight *= 1.8;
            if (divWidth > width) {
                divWidth = width;
            }
        }
        if (!TextUtils.isEmpty(floatBean.getBottom())) {
            bottomMargin = Integer.parseInt(floatBean.getBottom()) * density1;
        } else {
            // Defaults of 300 px bottom and 80 px close size are not scaled by density1.
            bottomMargin = 300;
        }
        if (!TextUtils.isEmpty(floatBean.getCloseWidth())) {
            closeSize = Integer.parseInt(floatBean.getCloseWidth()) * density1;
        } else {
            closeSize = 80;
        }
        String floatX = floatBean.getFloatX();
        if (!TextUtils.isEmpty(floatX)) {
            if ("right".equals(floatX)) {
                // Left and right margins are used unscaled. An empty value leaves the margin 0.
                if (!TextUtils.isEmpty(floatBean.getRight())) {
                    rightMargin = Integer.parseInt(floatBean.getRight());
                }

            } else if ("left".equals(floatX)) {
                if (!TextUtils.isEmpty(floatBean.getLeft())) {
                    leftMargin = Integer.parseInt(floatBean.getLeft());
                }
            }
        }
        // The mask is detached from any parent and added again at the top of the decor view,
        // because addView throws when the child already has a parent.
        if (!TextUtils.isEmpty(showMask) && "1".equals(showMask)) {
            if (vp.indexOfChild(maskView) > 0) {
                vp.removeView(maskView);
            }
            if (maskView.getParent() != null) {
                ((ViewGroup) maskView.getParent()).removeView(maskView);
            }
            FrameLayout.LayoutParams params_r = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(maskView, params_r);
        }
        String closePosition = floatBean.getClosePosition();
        // The close button is a closeSize square placed inside the inflated layout by
        // showClosePosition.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        showClosePosition(closePosition, rp);
        String imageUrl = floatBean.getImage();
        // Empty counts as closable. 0 hides the close button.
        int closable = TextUtils.isEmpty(floatBean.getClosable()) ? 1 : Integer.parseInt(floatBean.getClosable());
        // rp_image sizes the image inside the inflated layout, while params_image sizes and places
        // the whole content view in the decor view, which is a FrameLayout.
        RelativeLayout.LayoutParams rp_image = new RelativeLayout.LayoutParams(divWidth, divHeight);
        FrameLayout.LayoutParams params_image = new FrameLayout.LayoutParams(divWidth, divHeight);
        imageView.setLayoutParams(rp_image);
        imageView.setContentDescription(floatBean.getTitle());
        imageDelete.setLayoutParams(rp);
        // Size "4" centers the float and applies no margins. Otherwise it sits at the bottom with
        // bottomMargin, on the right or left as floatX says; a floatX of any other value sets no
        // gravity.
        if ("4".equals(size)) {
            params_image.gravity = Gravity.CENTER;
        } else {
            if (!TextUtils.isEmpty(floatX)) {
                if ("right".equals(floatX)) {
                    params_image.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params_image.rightMargin = rightMargin;
                } else if ("left".equals(floatX)) {
                    params_image.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params_image.leftMargin = leftMargin;
                }
            } else {
                params_image.gravity = Gravity.BOTTOM;
            }
            params_image.bottomMargin = bottomMargin;
        }
        // Detached and added again after the mask, so the content is drawn above it.
        if (vp.indexOfChild(mContentView) > 0) {
            vp.removeView(mContentView);
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        vp.addView(mContentView, params_image);
        setImageClick(imageUrl, closable);
        // Cancels the countdown of an earlier show so it cannot close this float early.
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        // Countdown in seconds; 0 or less means the float stays until it is closed.
        int closeTime = floatBean.getClose_countdown();
        if (closeTime > 0) {
            setTimerClose(closeTime);
        }
    }

    /**
     * Adds RelativeLayout rules for the close button: an empty position becomes "0", top right,
     * and a value not listed adds no rule, which leaves the button at the top left.
     */
    private void showClosePosition(String position, RelativeLayout.LayoutParams rp) {
        if (TextUtils.isEmpty(position)) {
            position = "0";
        }
        switch (position) {
            case "0":
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "1"://1右居中
                rp.addRule(RelativeLayout.CENTER_VERTICAL);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "2"://2右下角
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "3"://3下方居中
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "4"://4左下角
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "5"://5左居中
                rp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "6"://6左上角
                rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "7"://7上方居中
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }
    }

    private void setImageClick(String url, int closable) {
        // SIZE_ORIGINAL makes Glide load the image at its own pixel size instead of the view's.
        Glide.with(mContext.getApplicationContext()).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
        if (imageDelete != null) {
            // Only 0 hides the close button; any other number shows it.
            if (closable == 0) {
                imageDelete.setVisibility(GONE);
            } else {
                imageDelete.setVisibility(VISIBLE);
            }
        }
    }

    public void close() {
        // Hiding happens only when the content is a child of vp; the close event is counted only
        // when the content was visible, so a second close sends no event.
        if (vp != null && vp.indexOfChild(mContentView) > 0) {
            if (mContentView.getVisibility() == View.VISIBLE) {
                PointBean pointBean = new PointBean();
                pointBean.setPage_title(from);
                PointUtil.onEvent(PointConstant.CLOSE_WINDOW_CLICK, pointBean);
            }
            mContentView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        if (floatViewModel != null) {
            // Clearing the value keeps the last bean from being delivered again to an observer
            // registered later.
            floatViewModel.mCommentData.setValue(null);
        }
    }

    private void setTimerClose(int sum) {
        // Runs for sum seconds; the one-second ticks do nothing.
        closeTimer = new CountDownTimer(1000L * sum, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Does nothing if the float was already hidden by the user or another close.
                if (mContentView.getVisibility() == VISIBLE) {
                    close();
                }
            }
        }.start();
    }

    /**
     * Lets dismissed floats appear again at the next showCus.
     */
    public void clearUserCloseFloatBeans() {
        if (userCloseFloatBeans != null && userCloseFloatBeans.size() > 0) {
            userCloseFloatBeans.clear();
        }
    }
}
