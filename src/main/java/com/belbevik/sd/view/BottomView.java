/*
 * Builds a horizontal bottom navigation bar from a list of nav entries: the constructor reads a
 * saved JSON list (or a default from AppUtils), keeps only entries whose opentype matches a field
 * value of a reflected class, and lays them out with setNavImage. setNavAnimation is a second
 * layout path that makes one Lottie view per entry, wrapping "plus" entries in a FrameLayout;
 * resetNavAnimation diffs a new list against that layout and either swaps icons in place or
 * rebuilds it. The selection fields (currentItem, currentLottieView, currentTextView,
 * clickLottieView, defaultSelectPosition) are shared by every click handler and by selectItem,
 * which move the highlight. OnSelectNavListener.onSelect reports a change of highlight and onClick
 * reports a tap on the already-current item.
 */
package com.belbevik.sd.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.sd.R;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each nav item is a direct child in list order, so child index i and navs index i refer to the
 * same entry; selectItem, clickLottieView and resetNavAnimation all depend on that match.
 */
public class BottomView extends LinearLayout {


    /**
     * Fallback Lottie assets, chosen by position modulo the array length, so index 5 reuses
     * anim_0.json and index 6 reuses anim_1.json.
     */
    private static final String[] LOCALANIMS = {
            "icons/bottomAmin/anim_0.json",
            "icons/bottomAmin/anim_1.json",
            "icons/bottomAmin/anim_2.json",
            "icons/bottomAmin/anim_3.json",
            "icons/bottomAmin/anim_4.json",
    };


    private OnSelectNavListener selectListener;
    private List<MainNavigationEntity> navs;
    /**
     * Entry that is highlighted now; handlers compare it by reference (==), so an equal but
     * distinct entry object counts as a different item.
     */
    private MainNavigationEntity currentItem;

    /**
     * In setNavImage it is set at build time only when the default item has no nav_icon; a later
     * click sets it for any item.
     */
    private AppCompatTextView currentTextView;
    /**
     * Icon view of the highlighted item in the setNavImage layout; the next selection change
     * resets it or restores its normal image.
     */
    private LottieAnimationView currentLottieView;
    /**
     * Lottie view whose animation is playing in the animation layout; it is assigned once the
     * default item's composition loads.
     */
    private LottieAnimationView clickLottieView;

    /**
     * Selected index; every comparison takes it modulo navs.size(), so a stored 7 with 5 items
     * selects index 2.
     */
    private int defaultSelectPosition;

    /**
     * Full display width in pixels, read once; each item gets width / count, e.g. 1080 / 5 = 216
     * px.
     */
    private final int width;

    /**
     * Style value that marks a raised ("plus") item with its own sizing.
     */
    private final String PLUS_TYPE = "plus";

    /**
     * Allowed opentype strings; each build method removes entries whose opentype is not in this
     * list.
     */
    private final List<String> navTypes = new ArrayList<>();

    public BottomView(@NonNull Context context) {
        this(context, null);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Taken from the display rather than from the measured parent, so items split the whole
        // screen width.
        width = getResources().getDisplayMetrics().widthPixels;

        // A stored "DefaultTabIndex" in the default MMKV wins; if the key is missing or there is
        // no MMKV instance, the index comes from AppUtils.
        MMKV mmkv1 = MMKV.defaultMMKV();
        Log.i("MMKV---", "BottomView: " + mmkv1);
        if (mmkv1 != null) {
            if (mmkv1.containsKey("DefaultTabIndex")) {
                int defaultTabIndex = mmkv1.decodeInt("DefaultTabIndex");
                defaultSelectPosition = defaultTabIndex;
            } else {
                defaultSelectPosition = AppUtils.getBottomNavDefaultIndex();
            }
        } else {
            defaultSelectPosition = AppUtils.getBottomNavDefaultIndex();
        }

        // Saved nav JSON under "bottom_nav"; an empty string or any exception while reading or
        // parsing falls back to AppUtils.getMainBottomNavs().
        try {
            String json = SPUtils.getInstance().getString("bottom_nav");
            Log.i("MMKV---", "BottomView本地: " + json);

            if (!TextUtils.isEmpty(json)) {
                navs = GsonUtils.fromJson(SPUtils.getInstance().getString("bottom_nav"), new TypeToken<ArrayList<MainNavigationEntity>>() {
                }.getType());
            }else {
                navs = AppUtils.getMainBottomNavs();
                Log.i("MMKV---222", "本地空，BottomView: " + GsonUtils.toJson(navs));
            }
        } catch (Exception e) {
            navs = AppUtils.getMainBottomNavs();
            Log.i("MMKV---3333", "异常了，BottomView: " + GsonUtils.toJson(navs));
        }
        // Collects String.valueOf of every declared field value of the named class into navTypes;
        // if the class or access fails, navTypes stays empty, every entry is then filtered out and
        // the "no item" toast shows.
        try {
            Class clazz = Class.forName("com.belbevik.core.common." + "MainNavOpentype");
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                navTypes.add(String.valueOf(field.get(String.class)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // The constructor always builds the image layout; the animation layout only appears
        // through setNavAnimation or resetNavAnimation.
        setNavImage();
    }

    /**
     * Filters the caller's list in place by navTypes, then compares it with the current list: if
     * the sizes differ it rebuilds everything through setNavAnimation; if they match it only
     * reloads icons at positions whose nav_icon changed.
     */
    public void resetNavAnimation(List<MainNavigationEntity> navs) {
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        while (iterator.hasNext()) {
            MainNavigationEntity next = iterator.next();
            if (!navTypes.contains(next.getOpentype())) {
                iterator.remove();
            }
        }
        // With equal sizes the existing children are reused position by position; returning on
        // equal string forms avoids reloading any animation.
        if (this.navs.size() == navs.size()) {
            if (this.navs.toString().equals(navs.toString())) return;
            for (int i = 0; i < this.navs.size(); i++) {
                // Expects the setNavAnimation layout: either a bare Lottie view or a FrameLayout
                // holding a placeholder at index 0 and the Lottie view at index 1.
                View view1 = getChildAt(i);
                LottieAnimationView lottieAnimationView;
                if (view1 instanceof LottieAnimationView) {
                    lottieAnimationView = (LottieAnimationView) view1;
                } else {
                    lottieAnimationView = (LottieAnimationView) ((FrameLayout) view1).getChildAt(1);
                }
                MainNavigationEntity originNav = this.navs.get(i);
                MainNavigationEntity nowNav = navs.get(i);
                if (!TextUtils.isEmpty(nowNav.getNav_icon())) {
                    // Prefixing "" makes a null icon compare as the text "null", so a null old
                    // icon against a new URL counts as changed without a null check.
                    if (!(("" + originNav.getNav_icon()).equals("" + nowNav.getNav_icon()))) {
                        lottieAnimationView.setAnimationFromUrl(nowNav.getNav_icon());
                        String localAnim = LOCALANIMS[i%LOCALANIMS.length];
                        lottieAnimationView.setFailureListener(it -> lottieAnimationView.setAnimation(localAnim));
                        // Only positions with a changed icon get the new entry; other positions
                        // keep their old entry objects even if other fields differ.
                        this.navs.set(i, navs.get(i));
                        int number = i;
                        // The click is rebound because the old handler captured the old entity;
                        // this one reads this.navs at click time, so it follows the replaced
                        // entry.
                        lottieAnimationView.setOnClickListener(it -> {
                            defaultSelectPosition = number;
                            currentItem = this.navs.get(number);
                            // Tapping a different item resets the playing one, plays the tapped
                            // one and reports onSelect; tapping the playing item, or tapping when
                            // nothing has played yet, reports onClick.
                            if (clickLottieView != null && clickLottieView != lottieAnimationView) {
                                clickLottieView.cancelAnimation();
                                clickLottieView.setProgress(0);
                                clickLottieView = lottieAnimationView;
                                lottieAnimationView.playAnimation();
                                if (selectListener != null)
                                    selectListener.onSelect(this.navs.get(number));
                            } else {
                                if (selectListener != null)
                                    selectListener.onClick(this.navs.get(number));
                            }
                        });
                    }
                }
            }
        } else {
            removeAllViews();
            this.navs = navs;
            setNavAnimation();
        }
    }

    /**
     * 设置动效icon
     */
    public void setNavAnimation() {
        // Appends views without clearing existing children, so callers that rebuild must call
        // removeAllViews first, as resetNavAnimation does.
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        while (iterator.hasNext()) {
            MainNavigationEntity next = iterator.next();
            if (!navTypes.contains(next.getOpentype())) {
                iterator.remove();
            }
        }

        // The filter can empty the list, e.g. when navTypes is empty; then a toast is shown and no
        // views are added.
        if (ListUtil.isNullOrEmpty(navs)) {
            ToastUtils.showShort(R.string.bottom_no_item);
            return;
        }
        for (int i = 0; i < navs.size(); i++) {
            final MainNavigationEntity entity = navs.get(i);
            final LottieAnimationView view = new LottieAnimationView(getContext());
            view.setContentDescription(entity.getTitle());
            String localAnim = LOCALANIMS[i%LOCALANIMS.length];
            if (!TextUtils.isEmpty(entity.getNav_icon())) {
                // Only values starting with "http" and ending in ".json" load from the network;
                // any other non-empty value is handed to setAnimation as an asset name.
                if (entity.getNav_icon().startsWith("http") && entity.getNav_icon().endsWith(".json")) {
                    //这里可能会有异常抛出
                    try {
                        view.setAnimationFromUrl(entity.getNav_icon());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                } else {
                    view.setAnimation(entity.getNav_icon());
                }
            } else {
                view.setAnimation(localAnim);//先设置本地的，如果远程获取不到，就一直使用本地的，不然会出现结构发生错乱
            }
            // Captured per iteration so each click listener keeps its own index.
            int number = i;//复制变量

            // Set right away rather than in the load callback, so setOnSelectNavListener can
            // report the default item before any composition has loaded.
            if (defaultSelectPosition % navs.size() == i) {
                currentItem = entity;
            }

            // The default item starts playing only once its composition exists, and it becomes
            // clickLottieView at that point, so it can be stopped on the next tap.
            view.addLottieOnCompositionLoadedListener(composition -> {
                Log.i("www", "setNavAnimation: "+selectListener);

                if (defaultSelectPosition % navs.size() == number) {
                    currentItem = entity;
                    clickLottieView = view;
                    view.playAnimation();
                }
            });
            view.setFailureListener(it -> view.setAnimation(localAnim));//如果没有网络图标，可能乱码，读取本地
            // Same rule as in resetNavAnimation: a different item triggers reset, play and
            // onSelect; the current one, or no playing view yet, triggers onClick.
            view.setOnClickListener(it -> {
                defaultSelectPosition = number;
                currentItem = entity;
                if (clickLottieView != null && clickLottieView != view) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0);
                    clickLottieView = view;
                    view.playAnimation();
                    if (selectListener != null)
                        selectListener.onSelect(entity);
                } else {
                    if (selectListener != null)
                        selectListener.onClick(entity);
                }
            });
            // Goes to the overload below, which wraps "plus" items in a FrameLayout and adds other
            // items directly.
            addView(entity, view);

            // When the MMKV flag "isGrayMode" is 1, the whole bar is drawn through a
            // zero-saturation color matrix on a hardware layer, which renders it in grayscale.
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv.decodeInt("isGrayMode")==1){
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                setLayerType(View.LAYER_TYPE_HARDWARE,paint);
            }

        }

    }

    /**
     * 设置图片
     */
    public void setNavImage() {
        // Builds the inflated item layout, picks the default item from defaultSelectPosition and
        // wires click handlers that move the highlight between static images and animations.
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        while (iterator.hasNext()) {
            MainNavigationEntity next = iterator.next();
            if (!navTypes.contains(next.getOpentype())) {
                iterator.remove();
            }
        }

        if (ListUtil.isNullOrEmpty(navs)) {
            ToastUtils.showShort(R.string.bottom_no_item);
            return;
        }
        // Equal share of the screen width, e.g. 1080 / 4 = 270 px per item.
        int singleWidth = width / navs.size();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < navs.size(); i++) {
            String localAnim = LOCALANIMS[i%LOCALANIMS.length];
            View view = layoutInflater.inflate(R.layout.layout_bottom_image, null);
            LottieAnimationView lottieView = view.findViewById(R.id.lottie_view);
            AppCompatTextView textView = view.findViewById(R.id.tv_nav);
            MainNavigationEntity entity = navs.get(i);
            Log.i("wwww", "setNavImage: " + entity);
            textView.setText(entity.getTitle());
            lottieView.setContentDescription(entity.getTitle());
            lottieView.setFailureListener(it -> lottieView.setAnimation(localAnim));
            // When this runs from the constructor the listener is still null, so the default item
            // is reported later by setOnSelectNavListener.
            if (defaultSelectPosition % navs.size() == i) {//第index个,需要展开动效
                currentItem = entity;
                currentLottieView = lottieView;
                if (selectListener != null) {
                    selectListener.onSelect(entity);
                }
                if (!TextUtils.isEmpty(entity.getNav_icon())) {
                    //需要设置为动效图标
                    textView.setVisibility(GONE);
                    addLottieAnimationView(view, singleWidth, lottieView, entity);
                    // Once the composition loads, the default animated item plays and is
                    // remembered as clickLottieView.
                    lottieView.addLottieOnCompositionLoadedListener(composition -> {
                        lottieView.setComposition(composition);
                        clickLottieView = lottieView;
                        lottieView.playAnimation();
                    });
                } else {
                    //这个View需展开激活状态
                    textView.setVisibility(VISIBLE);
                    currentTextView = textView;
                    //处理图标
                    glideImage(lottieView, entity.getIcon_over(), i, true);
                    //文本为红色
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            } else {
                //这个view需要处于未激活状态
                if (!TextUtils.isEmpty(entity.getNav_icon())) {
                    //需要设置为动效图标
                    textView.setVisibility(GONE);
                    addLottieAnimationView(view, singleWidth, lottieView, entity);
                    // Non-selected animated items load their composition but stay still until
                    // tapped.
                    lottieView.addLottieOnCompositionLoadedListener(composition -> lottieView.setComposition(composition));
                } else {
                    //处理图标
                    textView.setVisibility(VISIBLE);
                    glideImage(lottieView, entity.getIcon(), i, false);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                }
            }
            addView(view);
            int number = i;
            // A tap on the current item, or a tap when nothing is current, only reports onClick;
            // otherwise the old highlight is undone and the new one applied.
            view.setOnClickListener(it -> {
                if (currentItem == null || currentItem == entity) {
                    if (selectListener != null)
                        selectListener.onClick(entity);//是当前时。没有激活动作，触发再次点击事件
                    return;
                }
                //需展示动效时展示，不需要时，处理背景图标
                if (TextUtils.isEmpty(currentItem.getNav_icon())) {
                    // The previous item's asset image needs its position, rebuilt as
                    // defaultSelectPosition modulo the list size, because defaultSelectPosition
                    // has not yet been updated.
                    glideImage(currentLottieView, currentItem.getIcon(), defaultSelectPosition % navs.size(), false);
                    currentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                } else {
                    currentLottieView.setProgress(0);
                    currentLottieView.cancelAnimation();
                }

                if (TextUtils.isEmpty(entity.getNav_icon())) {
                    glideImage(lottieView, entity.getIcon_over(), number, true);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                } else {
                    Log.i("www44", "setNavImage: " + entity);
                    // currentLottieView still points at the previous item here, so this stops its
                    // animation before the tapped one plays.
                    currentLottieView.setProgress(0);
                    currentLottieView.cancelAnimation();
                    lottieView.playAnimation();
                }
                // State moves to the tapped item only after the visuals are swapped, since the
                // code above needs the old references.
                defaultSelectPosition = number;
                currentTextView = textView;
                currentItem = entity;
                currentLottieView = lottieView;
                if (selectListener != null)
                    selectListener.onSelect(entity);
            });
        }

    }

    /**
     * 选中的时候是否需要抬起
     * 若存在动效图标且点中的是动效图标时，使其展开
     *
     * @param view 点中的图标
     */
    private void clickLottieView(View view) {
        // Walks the children, handling only LinearLayout children whose index 0 is the Lottie view
        // and index 1 the text; it highlights the tapped one, resets all others and reports
        // onSelect.
        for (int i = 0; i < getChildCount(); i++) {
            View view1 = getChildAt(i);
            MainNavigationEntity entity = navs.get(i);

            if (view1 instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view1;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) layout.getChildAt(0);
                AppCompatTextView textView = (AppCompatTextView) layout.getChildAt(1);
                if (view == view1) {
                    if (TextUtils.isEmpty(entity.getNav_icon())) {
                        glideImage(lottieAnimationView, entity.getIcon_over(), i, true);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    } else {
                        lottieAnimationView.playAnimation();
                    }
                    currentLottieView = lottieAnimationView;
                    defaultSelectPosition = i;
                    currentTextView = textView;
                    currentItem = entity;
                    if (selectListener != null)
                        selectListener.onSelect(entity);
                } else {
                    if (TextUtils.isEmpty(entity.getNav_icon())) {
                        glideImage(lottieAnimationView, entity.getIcon(), i, false);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    } else {
                        lottieAnimationView.setProgress(0);
                        lottieAnimationView.cancelAnimation();
                    }
                }

            }
        }
    }

    /**
     * 添加动效图标
     *
     * @param view             根View
     * @param singleWidth      单个item的宽度
     * @param lottieView       动效View
     * @param bottomNavigation 导航栏item
     */
    private void addLottieAnimationView(View view, int singleWidth, LottieAnimationView lottieView, MainNavigationEntity bottomNavigation) {
        // A bad URL is caught here so layout sizing below still runs; the failure listener set by
        // the caller supplies the local fallback animation.
        try{
            lottieView.setAnimationFromUrl(bottomNavigation.getNav_icon());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        LinearLayout layout = view.findViewById(R.id.layout_bottom_item);
        layout.setOrientation(HORIZONTAL);

        if (PLUS_TYPE.equals(bottomNavigation.getStyle())) {//突起
            if (bottomNavigation.getUp_height() > 0 && bottomNavigation.getUp_width() > 0) {//存在宽高
                // Keeps the raised icon's aspect ratio at the item width, e.g. width 216 with
                // up_height 60 and up_width 80 gives 216 * 60 / 80 = 162 px.
                int height = singleWidth * bottomNavigation.getUp_height() / bottomNavigation.getUp_width();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(singleWidth, height);
                params.gravity = Gravity.BOTTOM;
                // The margin is in raw pixels here, unlike the dp-converted margin in addView.
                params.bottomMargin = 5;
                view.setLayoutParams(params);
            } else {//不存在时，使用自定义的

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(singleWidth, SizeUtils.dp2px(48));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.bottomMargin = 5;
                view.setLayoutParams(layoutParams);
            }

        } else {//非突起
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(singleWidth, SizeUtils.dp2px(48));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.bottomMargin = 5;
            view.setLayoutParams(layoutParams);

            // Regular items also size the Lottie view to the full item width and 40dp height.
            lottieView.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, SizeUtils.dp2px(40)));
        }
    }

    /**
     * 添加view
     *
     * @param entity 导航实体
     * @param view   动效ui
     */
    private void addView(MainNavigationEntity entity, LottieAnimationView view) {
        // A "plus" item is 1.3 times the 48dp base height; at density 3 that is (int)(144 * 1.3) =
        // 187 px, aligned to the bottom so it rises above the row.
        int singleWidth = width / navs.size();
        final int baseHeight = SizeUtils.dp2px(48);
        if (PLUS_TYPE.equals(entity.getStyle())) {//处理导航
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(singleWidth, (int) (baseHeight * 1.3));
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = SizeUtils.dp2px(5);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(layoutParams);
            // The empty ImageView stays at index 0 and the Lottie view goes to index 1, which is
            // the order resetNavAnimation reads.
            ImageView image = new ImageView(getContext());//假的占位置
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            image.setLayoutParams(layoutParams1);
            frameLayout.addView(image);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(layoutParams2);
            frameLayout.addView(view);
            addView(frameLayout);
        } else {
            // Regular items are added directly as Lottie views with the item width and wrapped
            // height.
            view.setLayoutParams(new LayoutParams(singleWidth, LayoutParams.WRAP_CONTENT));
            addView(view);
        }
    }

    /**
     * 设置回调
     *
     * @param selectListener 选中的加调
     */
    public void setOnSelectNavListener(OnSelectNavListener selectListener) {
        // Reports the already chosen item at once, so a listener set after construction still
        // learns the default selection.
        this.selectListener = selectListener;
        //列表数据ui与回调同步
        if (currentItem != null) {
            selectListener.onSelect(currentItem);
        }
    }

    /**
     * 供外部选中导航
     *
     * @param type opentype
     */
    public void selectItem(String type) {
        // Finds the first entry with the given opentype and moves the highlight to it as a click
        // would; only LinearLayout children are handled, and the loop stops after the first match
        // whether or not anything changed.
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        for (int i = 0; i < navs.size(); i++) {
            MainNavigationEntity entity = navs.get(i);
            if (type.equals(entity.getOpentype())) {
                View view1 = getChildAt(i);
                if (view1 instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view1;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) layout.getChildAt(0);
                    AppCompatTextView textView = (AppCompatTextView) layout.getChildAt(1);
                    //不是当前项时需要进行切换，否则不需要处理
                    if (currentItem == null || currentItem == entity) {
                        break;
                    }
                    if (TextUtils.isEmpty(currentItem.getNav_icon())) {
                        // Restores the previous item's normal asset image, using its position
                        // modulo the list size.
                        glideImage(currentLottieView, currentItem.getIcon(), defaultSelectPosition % navs.size(), false);
                        currentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    } else {
                        currentLottieView.setProgress(0);
                        currentLottieView.cancelAnimation();
                    }

                    if (TextUtils.isEmpty(entity.getNav_icon())) {
                        glideImage(lottieAnimationView, entity.getIcon_over(), i, true);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    } else {
                        currentLottieView.setProgress(0);
                        currentLottieView.cancelAnimation();
                        lottieAnimationView.playAnimation();
                    }
                    currentLottieView = lottieAnimationView;
                    defaultSelectPosition = i;
                    currentTextView = textView;
                    currentItem = entity;
                    if (selectListener != null) {
                        selectListener.onSelect(entity);
                    }
                }
                break;
            }
        }
    }

    /**
     * 处理图片
     *
     * @param imageView  显示图标
     * @param url        网址或地址
     * @param position   第几个
     * @param isSelected 是否要展开
     */
    private void glideImage(LottieAnimationView imageView, String url, int position, boolean isSelected) {
        // Forces the icon to 20dp height with wrapped width, then loads a URL through Glide or,
        // for an empty URL, a local PNG by raw position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageTintList(null);
            Glide.with(getContext()).load(url).into(imageView);
        } else {
            // Unlike LOCALANIMS, the position is not wrapped, so positions without an
            // anim_<position>.png asset log the IOException and keep whatever image was shown
            // before.
            try (InputStream inputStream = getResources().getAssets().open("icons/bottomAmin/anim_" + position + ".png")) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                imageView.setImageTintList(null);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only local images are tinted for selection; a Glide-loaded image keeps its own
            // colors because the tint was cleared.
            if (isSelected) {//本地展开的背景是需要改变颜色
                imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
            }
        }
    }

    /**
     * Applies the grayscale layer to each child separately when the "isGrayMode" flag is 1; when
     * the flag is not 1 it changes nothing and does not remove a filter already set.
     */
    public void setGrayMode(){
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            MMKV mmkv = MMKV.defaultMMKV();
            if (mmkv.decodeInt("isGrayMode")==1){
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                view.setLayerType(View.LAYER_TYPE_HARDWARE,paint);
            }
        }
    }

    /**
     * onSelect fires when the highlight moves to an entry; onClick fires when the already
     * highlighted entry is tapped again.
     */
    public interface OnSelectNavListener {
        void onSelect(MainNavigationEntity navigationEntity);

        void onClick(MainNavigationEntity navigationEntity);
    }

}
