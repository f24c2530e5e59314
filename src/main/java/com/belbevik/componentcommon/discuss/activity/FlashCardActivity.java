/*
 * Shows a horizontal, effectively endless strip of flash-card accounts above a ViewPager2 of
 * per-account card fragments, and keeps the two in step. Accounts arrive through
 * FlashCardViewModel's LiveData, whose observer refills the strip adapter, recreates the pager
 * adapter and jumps the strip to the middle of its range. A scroll listener tracks the strip child
 * nearest the center as centerPosition and scales and fades children by distance. When scrolling
 * stops, it moves the pager to that position and starts the matching fragment's audio, while
 * selecting a page scrolls the strip the other way. In landscape the listener is detached, and
 * leaving the screen closes the radio state unless its floating window is shown.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.R2;
import com.belbevik.componentcommon.discuss.vm.FlashCardViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.FlashCardAccountEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.vm.FlashCardVM;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;

@Route(path = "/common/flashCard")
public class FlashCardActivity extends BaseAty {
    @BindView(R2.id.layout_flashcard)
    ConstraintLayout layoutFlashcard;
    @BindView(R2.id.account_recyclerView)
    RecyclerView accountRecyclerView;
    @BindView(R2.id.account_pager)
    ViewPager2 accountPager;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.iv_slide)
    ImageView ivSlide;

    /**
     * Adapter position of the strip child nearest the strip's center, set by scrollListener; it
     * stays -1 until the first scroll callback.
     */
    int centerPosition = -1;
    AccountAdapter accountAdapter;
    /**
     * The observer replaces this list, and both adapters read it: the strip through getItemCount
     * and getItem, the pager through accountAdapter.getItem.
     */
    ArrayList<FlashCardAccountEntity> cardAccountEntities = new ArrayList<>();
    /**
     * Taken from the last child measured in onScrolled; added to the spacing, it turns a
     * difference in positions into a scroll distance in pixels.
     */
    int accountChildWidth;//账号item的宽度

    /**
     * Lets only the first onScrolled call sync the pager to the centered account after the initial
     * jump.
     */
    boolean initScrolled = true;//表示是否当前是recyclerView初始化滑动

    private PagerAdapter pagerAdapter;

    public static final int ACCOUNT_SPACE = 14;//账号占型之间的距离

    /**
     * The strip reports size × MAX_POSITION items and maps each back by modulo, so the user can
     * scroll a long way in both directions from the middle.
     */
    public static final int MAX_POSITION = 10000;//最大数量，能自己无限滚动

    FlashCardVM flashCardVM;
    RadioViewModel radioViewModel;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_flash_card;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();

        // The pager takes 68% of the screen height and sits below the account strip; a 2000 px
        // screen height gives 1360 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) accountPager.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.68);
        layoutParams.topToBottom = R.id.account_recyclerView;
        accountPager.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        accountAdapter = new AccountAdapter();
        accountRecyclerView.setLayoutManager(layoutManager);

        flashCardVM = getAppScopeVm(FlashCardVM.class);
        FlashCardViewModel flashCardViewModel = getAtyScopeVm(FlashCardViewModel.class);
        // Each emission replaces the list and builds a new pager adapter, so the pager starts
        // again from fresh fragments.
        flashCardViewModel.accountsLiveData.observe(this, flashCardAccountEntities -> {
            cardAccountEntities = flashCardAccountEntities;
            accountAdapter.setNewInstance(flashCardAccountEntities);
            accountRecyclerView.setAdapter(accountAdapter);

            pagerAdapter = new PagerAdapter(this);
            accountPager.setAdapter(pagerAdapter);

            // MAX_POSITION is even, so half the virtual range is a multiple of the size and maps
            // to index 0. With 3 accounts that is 15000, and the jump goes to 14998 so that, with
            // five items across (see AccountAdapter.width), 15000 is the middle one. An empty list
            // skips the jump.
            if (ObjectUtils.isNotEmpty(flashCardAccountEntities)) {
                accountRecyclerView.scrollToPosition((MAX_POSITION * flashCardAccountEntities.size()) / 2 - 2);
            }
        });
        flashCardViewModel.getFlashCard();

        // The snap helper settles the strip with one child centered, which the listener then
        // reports as centerPosition.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(accountRecyclerView);
        accountRecyclerView.addOnScrollListener(scrollListener);
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Scrolls by whole item pitches, child width plus the 14 dp spacing, between the
                // tapped and centered positions: width 200 px, spacing 42 px and a tap two to the
                // right give 484 px.
                accountRecyclerView.smoothScrollBy((accountChildWidth + SizeUtils.dp2px(ACCOUNT_SPACE)) * (position - centerPosition), 0);
            }
        });

        accountPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The listener is taken off while the strip is moved to match the selected page.
                // It is put back only in portrait, matching onConfigurationChanged, which keeps it
                // off in landscape.
                accountRecyclerView.removeOnScrollListener(scrollListener);
                accountRecyclerView.smoothScrollBy((accountChildWidth + SizeUtils.dp2px(ACCOUNT_SPACE)) * (position - centerPosition), 0);
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    accountRecyclerView.addOnScrollListener(scrollListener);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        radioViewModel = getAppScopeVm(RadioViewModel.class);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the strip stops driving the pager; returning to portrait attaches the
        // listener again.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            accountRecyclerView.removeOnScrollListener(scrollListener);
        } else {
            accountRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Compares each child's center with the strip's center in pixels; on a tie the earlier
            // child keeps centerPosition.
            int recyclerViewCenterX = (accountRecyclerView.getWidth()) / 2;
            int minDistance = Integer.MAX_VALUE;
            for (int i = 0; i < accountRecyclerView.getChildCount(); i++) {
                View child = accountRecyclerView.getChildAt(i);
                if (child == null) {
                    continue;
                }
                accountChildWidth = child.getWidth();
                int childCenterX = (child.getLeft() + child.getRight()) / 2;
                int childDistance = Math.abs(recyclerViewCenterX - childCenterX);
                if (childDistance < minDistance) {
                    minDistance = childDistance;
                    centerPosition = accountRecyclerView.getChildAdapterPosition(child);
                }
                //根据距离改变子View的缩放比例
                float scale = (float) Math.max((float) (1.0 - 0.001 * childDistance), 0.76);
                child.setScaleX(scale);
                child.setScaleY(scale);
                //根据距离改变子View的透明度
                float alpha = (float) Math.max((float) (1.0 - 0.01 * childDistance), 0.3);
                child.setAlpha(alpha);
            }

            // On the first callback after the initial jump, the pager follows the centered
            // position without animation if the strip is already still; the flag is cleared either
            // way.
            if (initScrolled) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    accountPager.setCurrentItem(centerPosition, false);
                }
                initScrolled = false;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.i("wwwwwww", recyclerView.getScrollState() + "====onScrollStateChanged: ----------" + centerPosition);
            // Once the strip stops, the pager follows the centered position. The fragment is found
            // by the tag FragmentStateAdapter gives it, "f" plus its item id, which equals the
            // position because getItemId keeps the default. A fragment not created yet is null and
            // gets no audio or hint update.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                accountPager.setCurrentItem(centerPosition, false);
                SingleCardFragment fragment = (SingleCardFragment) getSupportFragmentManager().findFragmentByTag("f" + centerPosition);
                Log.i("wwwwwwww", centerPosition + "===onPageSelected: ----------" + fragment);
                if (fragment != null) {
                    fragment.playRadio();
                    updateText(fragment.isScrollToLast());
                }
            }
        }
    };

    /**
     * true shows the hint to swipe sideways to other card sets, false the hint to swipe up for the
     * next item, each with its own icon.
     */
    public void updateText(boolean isNext) {
        tvNext.setText(isNext ? "左右滑动去其他卡集看看" : "上滑看下一条");
        ivSlide.setImageResource(isNext ? R.drawable.ic_slide_hint : R.drawable.ic_slide_top);
    }

    @OnClick(R2.id.iv_back)
    void ivBack() {
        finish();
    }

    /**
     * Builds one SingleCardFragment per pager position from the strip's account at the same
     * position, so pager and strip positions map to the same account by modulo.
     */
    class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return new SingleCardFragment(accountAdapter.getItem(position));
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // The page count is not tied to the account list; with an empty list, createFragment
            // gets null from getItem.
            return Integer.MAX_VALUE;
        }
    }

    class AccountAdapter extends BaseQuickAdapter<FlashCardAccountEntity, BaseViewHolder> {
        int width;

        public AccountAdapter() {
            super(R.layout.item_card_account);
            // Leaves 70 dp (five times ACCOUNT_SPACE) and splits the rest by five; a 1080 px
            // screen at 3x density gives (1080 − 210) / 5 = 174 px.
            width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70)) / 5;
        }

        @Override
        public int getItemCount() {
            // Virtual count: 3 accounts give 30000, and a null list gives 0.
            return cardAccountEntities == null ? 0 : cardAccountEntities.size() * MAX_POSITION;
        }

        @Override
        public FlashCardAccountEntity getItem(int position) {
            // Modulo wraps into the real list, e.g. 3 accounts and position 14998 give index 1.
            // Without accounts there is no item (and no modulo by zero).
            return ObjectUtils.isEmpty(cardAccountEntities) ? null : cardAccountEntities.get(position % cardAccountEntities.size());
        }

        @Override
        public int getItemViewType(int i) {
            // Folds the virtual position into the header-plus-data range, kept at least 1 so there
            // is no modulo by zero, before the base adapter picks a view type; 3 accounts, no
            // header and position 14998 give 1.
            int index = (getHeaderLayoutCount() + getData().size()) <= 0 ? 1 : getHeaderLayoutCount() + getData().size();
            return super.getItemViewType(i % index);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FlashCardAccountEntity flashCardAccountEntity) {
            // Each bind sets the container width and a square icon from width, then loads the icon
            // center-cropped with 20 px rounded corners.
            ConstraintLayout layoutAccountMain = helper.getView(R.id.layout_container);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutAccountMain.getLayoutParams();
            layoutParams.width = width;
            layoutAccountMain.setLayoutParams(layoutParams);

            ImageView imageView = helper.getView(R.id.iv_account_icon);
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = width;
            imageParams.height = width;
            imageView.setLayoutParams(imageParams);
            Glide.with(FlashCardActivity.this).load(flashCardAccountEntity.getIcon()).transform(new CenterCrop(), new RoundedCorners(20)).into(imageView);
            helper.setText(R.id.tv_account_name, flashCardAccountEntity.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("wwwww", "cardActivity,onPause: ----------");
        // Posts CLOSE to the app-scoped radio state only when the floating window tagged "radio"
        // is not showing, leaving audio run by that window alone.
        if (!EasyFloat.isShow("radio")) {
            radioViewModel.radioLiveData.postValue(RadioState.CLOSE.getState());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-scoped card content so it does not carry over into a later use of that
        // view model.
        flashCardVM.cardContentLiveData.postValue(null);
        if (!EasyFloat.isShow("radio")) {
            radioViewModel.radioLiveData.postValue(RadioState.CLOSE.getState());
        }
    }
}
