/*
 * A dialog fragment that shows a live-stream shop's goods list, either as a bottom panel in
 * portrait or as a left side panel otherwise. newInstance puts the orientation and shop id into
 * the arguments. onCreate reads them back and picks the theme. The same orientation value later
 * chooses the window size, the background and the item layout. onCreateView builds the list inside
 * a LoadSir wrapper and then wires the LiveShopViewModel. onStart (and refreshShopList) calls
 * dataShop, and the observer either fills the adapter and the count label or switches to the empty
 * state.
 */
package com.belbevik.component_live.live.shop;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LiveShoppingDialog extends BaseDialogFragment {
    private static final String SCREEN_ORIENT = "screen_orient";
    private static final String LIVE_SHOP_ID = "live_shop_id";
    private static final String SD_LIVE_SHOPPING = "sd_live_shopping";

    private LiveShopViewModel mLiveShopViewModel;

    private MyShoppingAdapter mShoppingAdapter;
    /**
     * Defaults to 1, the value of SCREEN_ORIENTATION_PORTRAIT, so the portrait branches apply when
     * no orientation argument is given.
     */
    private int mScreenOrien = 1;

    private TextView mShoppingGoodsCount;
    /**
     * Wraps the RecyclerView so it can switch between the list itself and the empty-state view.
     */
    LoadService mLoad;
    private AlertDialog mAlertDialog;
    private String mShopID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScreenOrien = getArguments().getInt(SCREEN_ORIENT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mShopID = getArguments().getString(LIVE_SHOP_ID);
            // The theme is set only when arguments exist. Without them, the fragment keeps its
            // default style.
            setStyle(DialogFragment.STYLE_NO_FRAME, mScreenOrien == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.style.dialog_shop_theme_shopVertical
                    : R.style.dialog_shop_theme_shopHorizontal);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment has no dialog. A null window or context just skips the sizing.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window == null || getContext() == null) {
            return;
        }
        WindowManager.LayoutParams wm = window.getAttributes();
        if (mScreenOrien == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The height leaves space above the panel for a full-width 16:9 area plus 30dp. For
            // example, on a 1080x2340 screen it is 2340 - 607 - dp2px(30), where 1080*9/16
            // truncates to 607.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 9 / 16 - AutoSizeUtils.dp2px(getContext(), 30));
            wm.gravity = Gravity.BOTTOM;
            wm.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // The side panel takes a third of the screen width, for example 780px on a 2340px-wide
            // screen, and the full height.
            window.setLayout(ScreenUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            wm.gravity = Gravity.START;
            wm.height = ViewGroup.LayoutParams.MATCH_PARENT;
            disposeWindow(getDialog());
        }
        window.setAttributes(wm);
    }

    public static LiveShoppingDialog newInstance(Context context, int sOrientation, String sShopID) {
        // The context must be an AppCompatActivity, or the cast throws.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(SD_LIVE_SHOPPING);
        // Removing an existing fragment with the same tag in the same transaction keeps at most
        // one of these dialogs attached.
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets Back pop the dialog. show(ft, tag) commits
        // the transaction.
        ft.addToBackStack(SD_LIVE_SHOPPING);
        LiveShoppingDialog liveShopDialog = new LiveShoppingDialog();
        Bundle args = new Bundle();
        args.putInt(SCREEN_ORIENT, sOrientation);
        args.putString(LIVE_SHOP_ID, sShopID);
        liveShopDialog.setArguments(args);
        liveShopDialog.show(ft, SD_LIVE_SHOPPING);
        return liveShopDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_shopping_layout, null);
        view.setBackgroundResource(mScreenOrien == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.drawable.live_shop_dialog_bg : R.drawable.live_shop_dialog_bg_hori);
        RecyclerView recyclerView = view.findViewById(R.id.rc_shopping_goods);
        // Reload simply requests the list again. mLiveShopViewModel is assigned in initViewModel
        // before this view is returned, so it is set by the time a reload can be clicked.
        mLoad = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveShopViewModel.dataShop(mShopID);
            }
        });
        mShoppingGoodsCount = view.findViewById(R.id.shopping_goods_count);
        ImageView imageView = view.findViewById(R.id.shopping_goods_close);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item layout follows the same orientation check as the theme, the window size and the
        // background.
        recyclerView.setAdapter(mShoppingAdapter = new MyShoppingAdapter(mScreenOrien == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? R.layout.live_dialog_shopping_adapter_vertical : R.layout.live_dialog_shopping_adapter_horizontal));
        mShoppingAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ShoppingBean item = (ShoppingBean) adapter.getItem(position);
            // Navigation runs only while the host activity is alive, so a click arriving during
            // teardown does nothing.
            if (ActivityUtils.isActivityAlive(getContext())) {
                ShopJump.jumpTo(item, getContext());
            }
        });
        // This must come after the adapter, mLoad and the count label are set, because the
        // observer uses all three. onStart also depends on the view model assigned here.
        initViewModel();

        return view;
    }

    private void initViewModel() {
        mLiveShopViewModel = new ViewModelProvider(this).get(LiveShopViewModel.class);
        // Observing with the view lifecycle owner stops updates once the dialog's view is
        // destroyed.
        mLiveShopViewModel.mLiveShopListData.observe(getViewLifecycleOwner(), shoppingBeans -> {
            // A non-empty list shows the content and replaces the adapter data. An empty list, or
            // a missing adapter, falls through to the empty state.
            if (mShoppingAdapter != null && shoppingBeans.size() > 0) {
                mLoad.showSuccess();
                mShoppingAdapter.setNewInstance(shoppingBeans);
                // The count is inserted as text into the formatted string resource, for example
                // "5" for five items.
                mShoppingGoodsCount.setText(String.format(getString(R.string.live_shopping_goods_count), "" + shoppingBeans.size()));
            } else {
                // Configures the empty callback's text view with a fixed message and then shows
                // that state in place of the list.
                mLoad.setCallBack(EmptyCallback.class, (context, view) -> ((TextView) view.findViewById(R.id.txt_content)).setText("暂无商品")).showCallback(EmptyCallback.class);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, so the list is reloaded each time the dialog becomes visible
        // again.
        mLiveShopViewModel.dataShop(mShopID);
    }

    /**
     * Lets callers outside the dialog trigger the same fetch that onStart does.
     */
    public void refreshShopList(){
        mLiveShopViewModel.dataShop(mShopID);
    }

    private static class MyShoppingAdapter extends BaseQuickAdapter<ShoppingBean, BaseViewHolder> {

        MyShoppingAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShoppingBean item) {
            helper.setText(R.id.live_shopping_goods_name, item.getName());
            helper.setText(R.id.live_shopping_goods_price, item.getPrice());
            int itemPosition = getItemPosition(item);
            // Only the item at adapter position 0 gets the tinted background. All other rows are
            // transparent.
            helper.setBackgroundColor(R.id.layout_shop_item, itemPosition == 0 ? Color.parseColor("#FFFFF4F6") : Color.TRANSPARENT);
            // The hot label is visible only when the recommend value is exactly 1.
            helper.setGone(R.id.tv_hot_shop, item.getRecommend() != 1);
            helper.setText(R.id.live_shopping_goods_index, String.valueOf(item.getNumber()));
            ImageView imageView = helper.getView(R.id.live_shopping_goods_img);

            // Glide is bound to the adapter's context, and the image is center-cropped into the
            // item's image view.
            Glide.with(getContext()).load(item.getPic()).centerCrop().into(imageView);
        }
    }
}
