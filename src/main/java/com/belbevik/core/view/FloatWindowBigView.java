/*
 * Shows one shared floating image over the current activity's decor view, with a close button and
 * an optional half-transparent black mask. newInstance hands out the single instance and rebinds
 * it to the calling context. showCus then fetches a float through an activity-scoped view model,
 * and its observer decides from the type and value whether to call show or close. show sizes and
 * places the image and mask from the bean, scaling by the screen width, and may start a countdown
 * that calls close, which hides the views, stops the timer and clears the view model's
 * mCommentData.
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
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

public class FloatWindowBigView extends View {


    public View mContentView;
    private BaseFloatViewModel floatViewModel;
    private String showMask;
    private boolean isFirst = true;

    private ImageView imageView;
    private ImageView imageDelete;
    private RelativeLayout relativeLayout;
    private Context mContext;

    private ViewGroup vp;

    ColorMatrix cm = new ColorMatrix();
    Paint paint = new Paint();
    static FloatWindowBigView floatWindowView;

    /**
     * Later calls reuse the instance and only swap mContext, so every caller shares the same
     * views, timer and bean.
     */
    public static FloatWindowBigView newInstance(Context context) {
        if (floatWindowView == null) {
            // the application's context, so the shared view and its mask keep no activity
            floatWindowView = new FloatWindowBigView(context.getApplicationContext());
        }
        // The destroy observer is registered only when the context changes and can report its
        // lifecycle; this is what lets the shared instance drop a destroyed activity.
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
        // Views are removed only if the float is attached to this activity's decor view; a float
        // showing in another activity is left alone. The cast requires the owner to be an
        // Activity.
        if (vp != null && vp == ((Activity) owner).getWindow().peekDecorView()) {
            vp.removeView(mContentView);
            vp.removeView(this.maskView);
            vp = null;
        }
        if (mContext == owner) {
            mContext = null;
        }
    };

    public void showCus(String type) {
        showCus(type, null);
    }

    /**
     * The first call needs mContext to be an AppCompatActivity, since floatViewModel is only
     * obtained here and the observer is registered with mContext as its LifecycleOwner.
     */
    public void showCus(String type, String value) {
        if (mContext instanceof AppCompatActivity) {
            floatViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(BaseFloatViewModel.class);
        }
        // Dropping earlier observers first keeps repeated calls from stacking observers that each
        // hold an older type and value.
        floatViewModel.mCommentData_big.removeObservers((LifecycleOwner) mContext);
        floatViewModel.mCommentData_big.observe((LifecycleOwner) mContext, floatBean -> {
            if (floatBean != null) {
                this.floatBean = floatBean;
                if ("home".equals(type)) {
                    //首页需要判断频道
                    String cateids = this.floatBean.getCateids();
                    // If either string is empty, nothing happens, neither show nor close. value
                    // must equal one whole entry of the comma-separated list.
                    if (!TextUtils.isEmpty(cateids) && !TextUtils.isEmpty(value)) {
                        // Splitting on commas matches whole entries only, e.g. cateids "12,34"
                        // with value "3" closes the float and value "34" shows it.
                        if (Arrays.asList(cateids.split(",")).contains(value)) {
                            show(this.floatBean);
                        } else {
                            close();
                        }
                    }
                } else if ("govask".equals(type)) {
                    //互动部分的浮窗
                    String tabs = this.floatBean.getTabs();
                    if (!TextUtils.isEmpty(tabs) && !TextUtils.isEmpty(value)) {
                        if (Arrays.asList(tabs.split(",")).contains(value)) {
                            show(this.floatBean);

                        } else {
                            close();
                        }
                    }
                } else {
                    show(this.floatBean);
                }
            }
        });
        // The request is made after observing, so its result reaches the observer registered
        // above.
        floatViewModel.requestFloatsBig(type);
    }


    public FloatWindowBigView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * The gray-mode flag is read once, when the shared instance is built; saturation 0 on a
     * hardware layer renders the whole float in grayscale.
     */
    private void initView() {
        //进来先要判断用户的配置是否是灰色模式
        mContentView = LayoutInflater.from(BaseApp.getAppContext()).inflate(R.layout.float_window_big, null);
        if (1 == MMKV.defaultMMKV().decodeInt("isGrayMode")) {
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            mContentView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        relativeLayout = mContentView.findViewById(R.id.float_layout);
        imageView = mContentView.findViewById(R.id.float_image);
        imageDelete = mContentView.findViewById(R.id.float_delete);


        // Web-like open types pass the image and URL as JSON and do nothing when the URL is empty;
        // any other type hands the whole bean to jumpTo. Exceptions are swallowed, including a
        // click before any bean has arrived.
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    String toUrl = floatBean.getUrl();
                    String img = floatBean.getImage();
                    String opentype = floatBean.getOpentype();
                    if ("url".equals(opentype) || "webapp".equals(opentype) || "ad".equals(opentype) || "web".equals(opentype)) {
                        if (!TextUtils.isEmpty(toUrl)) {
                            Params params = new Params();
                            params.setImg(img);
                            params.setUrl(toUrl);
                            AtyIntent.to(opentype, new Gson().toJson(params));
                        }
                    } else {
                        AtyIntent.jumpTo(floatBean);
                    }
                } catch (Exception ignored) {

                }
            }
        });

        imageDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                close();
            }
        });
        // Through newInstance, mContext here is the application context, so the mask holds no
        // activity.
        maskView = new View(mContext);
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(0.5f);
        // The empty listener consumes taps so they do not reach the screen under the mask.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private FloatBean floatBean;
    public View maskView;

    /**
     * mContext must be an Activity here, since its window and decor view are used.
     */
    private void show(FloatBean floatBean) {
        // Only showMask "1" makes the mask visible; any other value leaves its visibility
        // unchanged.
        if (!TextUtils.isEmpty(showMask = floatBean.getShowMask()) && "1".equals(showMask)) {
            maskView.setVisibility(View.VISIBLE);
        }
        mContentView.setVisibility(View.VISIBLE);
        //基本判断，顶部底部，图片，是否能够关闭
        //获取比例，如果是特殊手机的话，图片尺寸增加到180%。
        Activity activity = (Activity) mContext;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //取值，类型，链接，图片地址，上下左右距离，
        int standWidth = 375;
        float scaledDensity = (float) screenWidth * 1.0f / (float) standWidth;
        // The scale is screen width over 375, rounded, e.g. 1080 px gives 2.88 and so 3, and a
        // bean width of "60" becomes 180 px.
        int rate = Math.round(scaledDensity);

        vp = (ViewGroup) activity.getWindow().getDecorView();
        //如果是中间的直接显示，
        String size = floatBean.getSize();
        int imageWidth = 0;
        int imageHeight = 0;
        if (!TextUtils.isEmpty(floatBean.getWidth())) {
            imageWidth = Integer.parseInt(floatBean.getWidth()) * rate;
        }
        if (!TextUtils.isEmpty(floatBean.getHeight())) {
            imageHeight = Integer.parseInt(floatBean.getHeight()) * rate;
        }
        // Listed device models get 1.8 times the size, e.g. 180 becomes 324; only the width is
        // capped at the screen width.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            imageWidth = (int) (imageWidth * 1.8);
            imageHeight = (int) (imageHeight * 1.8);
            if (imageWidth > screenWidth) {
                imageWidth = screenWidth;
            }
        }


        // These defaults are raw pixels; only values given by the bean are multiplied by rate.
        int bottom = 300;
        int closeWidth = 80;
        if (!TextUtils.isEmpty(floatBean.getBottom())) {
            bottom = Integer.parseInt(floatBean.getBottom()) * rate;
        }
        if (!TextUtils.isEmpty(floatBean.getCloseWidth())) {
            closeWidth = Integer.parseInt(floatBean.getCloseWidth()) * rate;
        }
        int left = 0;
        int right = 0;

        String floatX = floatBean.getFloatX();
        if (!TextUtils.isEmpty(floatX)) {
            if ("right".equals(floatX)) {
                if (!TextUtils.isEmpty(floatBean.getRight())) {
                    // Side margins, unlike bottom and size, are not multiplied by rate.
                    right = Integer.parseInt(floatBean.getRight());
                }
            } else if ("left".equals(floatX)) {
                if (!TextUtils.isEmpty(floatBean.getLeft())) {
                    left = Integer.parseInt(floatBean.getLeft());
                }
            }
        }
        //蒙层处理。
        if (!TextUtils.isEmpty(showMask = floatBean.getShowMask()) && "1".equals(showMask)) {
            if (vp.indexOfChild(maskView) > 0) {
                vp.removeView(maskView);
            }
            // Detaching from any parent avoids the exception addView throws for a view that
            // already has one.
            if (maskView.getParent() != null) {
                ((ViewGroup) maskView.getParent()).removeView(maskView);
            }
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The mask goes in before the content, so the image is drawn above it.
            vp.addView(maskView, maskParams);
        }


        //图片左右布局，大小，是否能关闭，关闭现在可以放到那个位置。
        String closePosition = floatBean.getClosePosition();
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        showClosePosition(closePosition, closeLp);


        String image = floatBean.getImage();
        // Empty counts as closable. 0 hides the close button.
        int closable = TextUtils.isEmpty(floatBean.getClosable()) ? 1 : Integer.parseInt(floatBean.getClosable());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        //图片的大小
        imageView.setLayoutParams(lp);
        imageView.setContentDescription(floatBean.getTitle());
        //关闭按钮的大小
        imageDelete.setLayoutParams(closeLp);
        //位置 4 代表中间。
        if ("4".equals(size)) {
            flp.gravity = Gravity.CENTER;
        } else {
            if (!TextUtils.isEmpty(floatX)) {
                if ("right".equals(floatX)) {
                    flp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    flp.rightMargin = right;
                } else if ("left".equals(floatX)) {
                    flp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    flp.leftMargin = left;
                }
            } else {
                // With no floatX the image sits at the bottom, at the frame's default left edge.
                flp.gravity = Gravity.BOTTOM;
            }
            flp.bottomMargin = bottom;
        }

        if (vp.indexOfChild(mContentView) > 0) {
            vp.removeView(mContentView);
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // Re-adding after removal makes the content the decor view's last child, above the mask.
        vp.addView(mContentView, flp);
        SetImageClick(image, closable);
        // The countdown is in seconds; 0 or less keeps the float until it is closed.
        int close_countdown = floatBean.getClose_countdown();
        if (close_countdown > 0) {
            setTimerClose(close_countdown);
        }
    }

    /**
     * Returns the showMask value read by the last show, or null before any.
     */
    public String getMark() {
        return showMask;
    }


    /**
     * 关闭位置的展示
     * 左上 6，中上 7，右上 0，右 1，右下 2，下 3，左下 4，左 5
     */
    private void showClosePosition(String closePosition, RelativeLayout.LayoutParams lp) {
        if (TextUtils.isEmpty(closePosition)) {
            closePosition = "0";
        }
        switch (closePosition) {
            case "6"://左上
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "7"://中上
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case "0"://右上
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "1"://右
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "2"://右下
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "3"://下
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "4"://左下
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                break;
            case "5"://左
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                break;
        }
    }

    /**
     * Loading through the application context ties the request to no activity; SIZE_ORIGINAL
     * fetches full resolution while the layout params set the shown size. Only closable 0 hides
     * the close button.
     */
    private void SetImageClick(String image, final int closable) {
        Glide.with(mContext.getApplicationContext())
                .load(image)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
        if (imageDelete != null) {
            if (closable == 0) {
                imageDelete.setVisibility(GONE);
            } else {
                imageDelete.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * The views stay in the decor view, only hidden; the hide is skipped unless the content is
     * attached to vp above index 0.
     */
    public void close() {
        if (vp != null && vp.indexOfChild(mContentView) > 0) {
            mContentView.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (floatViewModel != null) {
            floatViewModel.mCommentData.setValue(null);
        }

    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    private CountDownTimer closeTimer;

    /**
     * Cancelling the previous timer keeps one countdown running, e.g. 5 gives 5000 ms; on finish
     * it closes only if the image is still visible.
     */
    private void setTimerClose(int time) {
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        closeTimer = new CountDownTimer(1000L * time, 1000L) {

            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {
                if (mContentView.getVisibility() == View.VISIBLE) {
                    close();
                }

            }
        }.start();

    }
}
