/*
 * Shows a focusable popup menu of PopupBean entries in a vertical RecyclerView, placed just under
 * an anchor view. addAction and cleanAction only change the list and mark it dirty; show()
 * rebuilds the adapter when the list is dirty and then positions the window from the anchor's
 * screen bounds. Each row shows a title and either a Lottie animation loaded from a URL or a Glide
 * image. A tap dismisses the popup and goes to the QR scan route or to AtyIntent.jumpTo, while the
 * adapter's item click also passes the entry to the registered OnItemOnClickListener.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitlePopup extends PopupWindow {

    // 屏幕宽高
    private int mScreenWidth;
    private int mScreenHeight;

    protected final int LIST_PADDING = 10;   // 列表内边距

    /**
     * Anchor bounds in screen coordinates, overwritten on every show(); only its left and bottom
     * edges are used for placement.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];

    // 上下文
    private Context mContext;

    // 弹窗视图
    private RecyclerView mListView;
    private OnItemOnClickListener mItemOnClickListener;

    /**
     * Not changed anywhere here, so showAtLocation treats the x and y given in show() as offsets
     * from the top-left corner.
     */
    private int popupGravity = Gravity.NO_GRAVITY;

    /**
     * 数据源
     */
    private ArrayList<PopupBean> mPopupBeans = new ArrayList<>();
    /**
     * Set by addAction and cleanAction when the list changes and cleared by populateActions, so
     * the adapter is rebuilt only after a change and at most once per show().
     */
    private boolean mIsDirty;       // 是否编辑标识

    public interface OnItemOnClickListener {
        void onItemClick(PopupBean data, int position);
    }

    // 构造方法
    public TitlePopup(Context context, int width, int height) {

        mContext = context;

        // Focusable plus outside-touchable lets a tap outside the window or the back key close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // 获得屏幕宽高
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();

        // 设置弹窗宽高
        setWidth(width);
        setHeight(height);

        // A non-null background lets PopupWindow handle outside touches on older platform
        // versions; an empty BitmapDrawable provides one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable()); // 设置 PopupWindow 背景
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.title_popup, null));

        // Must run after setContentView, because it looks up the list inside the inflated content
        // view.
        initUI();
    }

    public TitlePopup(Context context) {
        this(context, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    // 初始化UI
    private void initUI() {
        mListView = getContentView().findViewById(R.id.title_list);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(manager);
    }

    /**
     * 显示菜单
     */
    public void show(View v) {

        // 获得位置信息
        v.getLocationOnScreen(mLocation);

        // 设置位置信息
        int vWidth = v.getWidth();
        // For an anchor at (500, 120) sized 200x80, the rect becomes (500, 120, 700, 200).
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + vWidth, mLocation[1] + v.getHeight());



        // 判断是否需要添加或更新列表子项视图
        if (mIsDirty) {
            // The flag stays false until the first successful addAction, so a popup shown with no
            // entries never gets an adapter.
            populateActions();
        }

        // The window's x is the anchor's left edge moved 370 pixels left, and its y is the
        // anchor's bottom. For example, left 500 and bottom 200 place the window at (130, 200),
        // and a left edge under 370 gives a negative x.
        int xPos = mRect.left - 370;
        // 显示弹窗
        showAtLocation(v, popupGravity, xPos, mRect.bottom);
    }

    private void populateActions() {

        // Cleared before building so that a later addAction marks the list dirty again for the
        // next show().
        mIsDirty = false;

        // 设置适配器
        PopupAdapter adapter = new PopupAdapter(R.layout.popup_list_item, mPopupBeans);
        // The adapter is given mPopupBeans itself, so the positions passed to the click listeners
        // index this same list.
        mListView.setAdapter(adapter);
        // 点击消失
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The popup closes before the callback runs.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mPopupBeans.get(position), position);
                }
            }
        });
    }

    /**
     * Binds one PopupBean per row and keeps its own reference to the list so that convert can tell
     * whether a row is the last one.
     */
    public class PopupAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {

        private List<PopupBean> data;

        public PopupAdapter(int layoutResId, @Nullable List<PopupBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, PopupBean popupBean) {
            View line = holder.getView(R.id.popup_item_line);
            LottieAnimationView jsonView = holder.getView(R.id.popup_item_json);
            ImageView imageView = holder.getView(R.id.popup_item_image);
            holder.setText(R.id.popup_item_text, popupBean.getTitle());

            String iconType = popupBean.getIconType();
            // Only the exact string "json" selects the Lottie view; any other icon type, including
            // null, takes the Glide branch.
            if ("json".equals(iconType)) {
                // Both views are toggled on every bind because rows are recycled and may have
                // shown the other kind of icon before.
                imageView.setVisibility(View.GONE);
                jsonView.setVisibility(View.VISIBLE);
                jsonView.setAnimationFromUrl(popupBean.getIcon());
            } else {
                imageView.setVisibility(View.VISIBLE);
                jsonView.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(popupBean.getIcon())
                        .error(mContext.getResources().getDrawable(R.drawable.img_loading_186x135, null))
                        .into(imageView);
            }

            LinearLayout pLayout = holder.getView(R.id.popup_item_layout);
            pLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                    // Open type "qrcode" navigates to the scan route through ARouter; every other
                    // value hands the whole bean to AtyIntent.jumpTo.
                    switch (popupBean.getOpentype()) {
                        case "qrcode":
                            ARouter.getInstance()
                                    .build("/qrcode/scan")
                                    .navigation();
                            break;
                        default:
                            AtyIntent.jumpTo(popupBean);
                    }
                }
            });

            int position = getItemPosition(popupBean);
            // Hides the divider on the final row but keeps its space. For example, with three
            // entries the row at position 2 gets an invisible line, and positions 0 and 1 get
            // visible ones.
            if (position == data.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 增加一个子项
     */
    public void addAction(PopupBean action) {
        // Null actions are ignored and leave the dirty flag untouched.
        if (action != null) {
            mPopupBeans.add(action);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Clearing an already empty list does nothing, so it does not force an adapter rebuild.
        if (!mPopupBeans.isEmpty()) {
            mPopupBeans.clear();
            mIsDirty = true;
        }
    }

    /**
     * 获得子项
     */
    public PopupBean getAction(int position) {
        // Returns null instead of throwing for any position outside 0 to size minus one.
        if (position < 0 || position >= mPopupBeans.size()) return null;
        return mPopupBeans.get(position);
    }


    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }
}
