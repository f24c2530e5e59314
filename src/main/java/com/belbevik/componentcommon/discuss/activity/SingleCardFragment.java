/*
 * Shows one account's flash cards as a vertical ViewPager2 inside FlashCardActivity, whose
 * accountPager pages between accounts. initView builds the content adapter and a child-click
 * listener that plays audio, likes or unlikes, or opens a share dialog. initViewModel then
 * observes the card list, the audio state and the like results, requests the account's content and
 * registers a page callback. When a page comes to rest, that callback sets clickItem, publishes it
 * to the app-scoped FlashCardVM and starts or pauses audio by card type. initViewModel uses
 * loadService, contentAdapter and playAudioProvider, so it depends on initView having run first.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.R2;
import com.belbevik.componentcommon.discuss.utils.CardPageTransform;
import com.belbevik.componentcommon.discuss.vm.FlashCardViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.FlashCardAccountEntity;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.flashcard.EmptyItemProvider;
import com.belbevik.core.flashcard.FlashArticleImageProvider;
import com.belbevik.core.flashcard.FlashArticleProvider;
import com.belbevik.core.flashcard.FlashCardType;
import com.belbevik.core.flashcard.FlashRadioItemProvider;
import com.belbevik.core.flashcard.FlashTvItemProvider;
import com.belbevik.core.flashcard.FlashVideoItemProvider;
import com.belbevik.core.flashcard.OnChildClickListener;
import com.belbevik.core.flashcard.OnItemClickListener;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.FlashCardVM;
import com.belbevik.core.vm.RadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.List;

public class SingleCardFragment extends BaseFragment {
    @BindView(R2.id.content_viewPager)
    ViewPager2 contentViewPager;
    /**
     * Wraps the content pager so LoadSir can switch between the loaded cards and EmptyCallback.
     */
    private LoadService loadService;
    PlayAudioProvider playAudioProvider;
    RadioViewModel radioViewModel;
    CommonBaseViewModel commonBaseViewModel;
    FlashCardAccountEntity accountEntity;
    PagerContentAdapter contentAdapter;
    FlashCardVM flashCardVm;
    /**
     * Latest list from cardContentLiveData, possibly null or empty; read by the page callback and
     * isScrollToLast.
     */
    ArrayList<FlashCardContentEntity> contentEntities;
    /**
     * Card chosen on the previous page settle, compared by reference to tell a return to the same
     * card from a new one.
     */
    FlashCardContentEntity lastSelectedItem;
    /**
     * Current card, written both by taps and by page settles; null when the list is empty.
     */
    FlashCardContentEntity clickItem;
    int clickPosition;
    /**
     * Last value seen on radioLiveData, used to choose between PAUSE and PAUSE_CONTINUE on a
     * repeat play tap.
     */
    String radioState;
    /**
     * Receives the same list as contentAdapter in the content observer.
     */
    PageAdapter2 pagerAdapter;

    /**
     * For the system's re-creation: the account comes from the arguments in initView.
     */
    public SingleCardFragment() {
    }

    /**
     * The "account" key must match the one initView reads back.
     */
    public SingleCardFragment(FlashCardAccountEntity accountEntity) {
        Bundle args = new Bundle();
        args.putSerializable("account", accountEntity);
        setArguments(args);
        Log.i(TAG, "wwwwww,选中的号: -----" + GsonUtils.toJson(accountEntity));

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single_card;
    }

    @Override
    protected void initView() {
        // Kept in the arguments, so a page the system re-creates loads the same account.
        accountEntity = (FlashCardAccountEntity) requireArguments().getSerializable("account");
        // register returns a LoadService bound to the pager, used later for showSuccess and
        // showCallback.
        loadService = LoadSir.getDefault().register(contentViewPager);
        // ARouter resolves the provider registered at "/play/audio"; its RadioViewModel is fetched
        // in initViewModel.
        playAudioProvider = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        // A tap on a card body opens that card through AtyIntent.
        OnItemClickListener<FlashCardContentEntity> itemClickListener = (view, entity, position) -> {
            AtyIntent.jumpTo(entity);
        };
        OnChildClickListener<FlashCardContentEntity> onChildClickListener = new OnChildClickListener<FlashCardContentEntity>() {
            @Override
            public void onChildClick(View view, FlashCardContentEntity entity, int position) {
                // Repeat taps are dropped. clickPosition is kept because the like and unlike
                // observers update the card at that position when the result arrives.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                clickItem = entity;
                clickPosition = position;
                // Play button: if no broadcast is selected, or a different article is, the tapped
                // card becomes the playing item. If the same article is selected, a START state
                // posts PAUSE and any other state posts PAUSE_CONTINUE.
                if (view.getId() == R.id.ll_listen_news) {//点击播放
                    if (radioViewModel.clickBroadcastListLiveData.getValue() == null) {
                        setPlayRadioItem();
                    } else {
                        if (radioViewModel.clickBroadcastListLiveData.getValue().getId().equals(clickItem.getId())) {
                            if (RadioState.START.getState().equals(radioState)) {
                                radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
                            } else {
                                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                            }
                        } else {
                            setPlayRadioItem();
                        }
                    }
                } else if (view.getId() == R.id.ll_like || view.getId() == R.id.iv_video_cover) {
                    if (clickItem.getLiked() == 0) {
                        commonBaseViewModel.articleLike(clickItem.getId(), clickItem.getLikenum());
                    } else {
                        commonBaseViewModel.articleCancleLike(clickItem.getId(), clickItem.getLikenum());

                    }
                } else if (view.getId() == R.id.ll_share || view.getId() == com.belbevik.core.R.id.tv_video_share) {
                    FlashCardContentEntity.ShareBean shareInfo = clickItem.getShare();
                    if (shareInfo != null) {
                        ShareParam shareParam = new ShareParam();
                        shareParam.setTitle(shareInfo.getTitle());
                        shareParam.setImage(shareInfo.getImage());
                        shareParam.setUrl(shareInfo.getUrl());
                        shareParam.setContent(shareInfo.getDesc());
                        shareParam.setArticleId(clickItem.getId());
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.setShareParam(shareParam);
                        shareDialog.show(getChildFragmentManager(), "share");
                    } else {
                        ToastUtils.showShort("分享数据空");
                    }

                }
            }
        };
        // The provider constructors receive getActivity() and contentViewPager, so the adapter is
        // built only after the pager is bound.
        contentAdapter = new PagerContentAdapter(itemClickListener, onChildClickListener);
        pagerAdapter=new PageAdapter2();
        contentViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        contentViewPager.setAdapter(contentAdapter);
        // Returning false leaves every event to the pager. UP and CANCEL give input back to the
        // outer account pager.
        contentViewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ((FlashCardActivity) getActivity()).accountPager.setUserInputEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // block the outer account pager while the content pager is being dragged
                    ((FlashCardActivity) getActivity()).accountPager.setUserInputEnabled(false);
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Builds a one-entry playlist from clickItem, using its speech URL and its first thumbnail
     * when there is one. The selection is posted, then the list, then playback starts. The
     * page-settle path uses the first media URL instead of speech.
     */
    void setPlayRadioItem() {
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
        broadcastListEntity.setId(clickItem.getId());
        broadcastListEntity.setTitle(clickItem.getTitle());
        if (ObjectUtils.isNotEmpty(clickItem.getThumbnails()))
            broadcastListEntity.setThumbnail(clickItem.getThumbnails().get(0));
        broadcastListEntity.setFileurl(clickItem.getSpeech());
        broadcastListEntities.add(broadcastListEntity);
        radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
        radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);
        playAudioProvider.start(true);
    }

    @Override
    protected void initViewModel() {
        // The card list comes from a fragment-scoped model, so each account page keeps its own
        // list.
        FlashCardViewModel flashCardViewModel = getFragmentScopeVM(FlashCardViewModel.class);
        flashCardViewModel.cardContentLiveData.observe(this, new Observer<ArrayList<FlashCardContentEntity>>() {
            @Override
            public void onChanged(ArrayList<FlashCardContentEntity> entities) {
                // Stored even when null or empty, so the page callback and isScrollToLast see that
                // there is no content.
                contentEntities = entities;
                if (ObjectUtils.isNotEmpty(entities)) {
                    loadService.showSuccess();

                    // Keeps up to three neighbours alive: 2 cards give a limit of 2, 10 cards give
                    // 3.
                    contentViewPager.setOffscreenPageLimit(Math.min(entities.size(), 3));
                    // Two or more cards get CardPageTransform. A single card is instead scaled to
                    // 0.9 around its top centre.
                    if (entities.size() > 1) {
                        contentViewPager.setPageTransformer(new CardPageTransform(contentViewPager));
                    } else {
                        contentViewPager.setPivotX(contentViewPager.getMeasuredWidth() / 2.0f);
                        contentViewPager.setPivotY(0);
                        contentViewPager.setScaleX(0.9f);
                        contentViewPager.setScaleY(0.9f);
                    }
                } else {
                    // No cards: clickItem is cleared, the empty view is shown and the activity
                    // gets isScrollToLast(), which is true without data.
                    clickItem = null;
                    loadService.showCallback(EmptyCallback.class);
                    ((FlashCardActivity)getActivity()).updateText(isScrollToLast());
                }

               // Both adapters get the same list, so positions in contentEntities match pager
               // positions.
               contentAdapter.setNewInstance(entities);
                pagerAdapter.setList(entities);
            }
        });
        // Content is requested only when an account was passed in; a page without one has no
        // cards and shows the empty state.
        if (accountEntity != null)
            flashCardViewModel.getFlashCardContent(accountEntity.getId());
        else
            flashCardViewModel.cardContentLiveData.setValue(null);
        // Shares the player's RadioViewModel; the observer below keeps radioState current for play
        // taps.
        radioViewModel = playAudioProvider.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                Log.i(TAG, "onChanged: --------------" + state);
                radioState = state;
            }
        });
        commonBaseViewModel = getFragmentScopeVM(CommonBaseViewModel.class);
        // The Integer is the new like count. It is written to the card at clickPosition (a settled
        // page may have changed clickItem since the tap) and rebound there with a payload.
        commonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The card is changed in place and rebound with itself as payload. Example: count
                // 5 with liked 0, the server returns 6, and the card becomes liked 1, likenum 6.
                FlashCardContentEntity liked = contentAdapter.getItem(clickPosition);
                liked.setLiked(1);
                liked.setLikenum(integer);

                contentAdapter.notifyItemChanged(clickPosition, liked);
            }
        });
        // Mirror of the like observer: the card at clickPosition gets liked 0 and the returned
        // count.
        commonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                FlashCardContentEntity liked = contentAdapter.getItem(clickPosition);
                liked.setLiked(0);
                liked.setLikenum(integer);
                contentAdapter.notifyItemChanged(clickPosition, liked);
            }
        });
        // App-scoped model shared beyond this fragment; it is reset to null so no card is current
        // until a page settles.
        flashCardVm = getAppScopeVm(FlashCardVM.class);
        flashCardVm.cardContentLiveData.postValue(null);
        // Selection is handled in onPageScrolled, not onPageSelected, and acts only when
        // positionOffset is exactly 0, which is when the pager rests on a page.
        contentViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (positionOffset == 0.0f) {
                    ((FlashCardActivity) getActivity()).updateText(isScrollToLast());
                    // Without the "radio" floating window, audio is paused on every settle. It is
                    // restarted below if the same radio card is still shown.
                    if (!EasyFloat.isShow("radio")) {
                        Log.i(TAG, "onPageScrolled: 悬窗没显示111111111111");
                        radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
                    }
                    // Reaches the RecyclerView inside ViewPager2 and its first child only to log
                    // that child's view count.
                    ViewGroup recyclerView = (ViewGroup) contentViewPager.getChildAt(0);
                    ViewGroup childAt = (ViewGroup) recyclerView.getChildAt(0);
                    Log.i(TAG, "wwwwwwwwww: view count === " + (childAt == null ? 0 : childAt.getChildCount()));
                    if (ObjectUtils.isNotEmpty(contentEntities)) {
                        // position indexes contentEntities directly, which holds because both
                        // adapters share this list.
                        clickItem = contentEntities.get(position);
                        Log.i(TAG, "wwwww,当前内容: ------" + GsonUtils.toJson(clickItem));
                        Log.i(TAG, "wwww,onPageitem:同一个内容------" + (lastSelectedItem == clickItem));
                        // Settling again on the same card, for example after a short drag back,
                        // republishes nothing. A radio card without the floating window gets
                        // START, undoing the pause posted above.
                        if (lastSelectedItem != null) {
                            if (lastSelectedItem == clickItem) {
                                if (clickItem.getType().equals("radio") && !EasyFloat.isShow("radio")) {
                                    radioViewModel.radioLiveData.postValue(RadioState.START.getState());
                                }
                                return;
                            }
                        }
                        // A newly settled card is published to the app-scoped model before any
                        // audio is handled.
                        flashCardVm.cardContentLiveData.postValue(clickItem);
                        if (clickItem.getType().equals("radio")) {
                            Log.i(TAG, "wwwww,onPageScrolled: ----------音频播放了---------");
                            List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
                            BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
                            broadcastListEntity.setId(clickItem.getId());
                            broadcastListEntity.setTitle(clickItem.getTitle());
                            if (ObjectUtils.isNotEmpty(clickItem.getThumbnails()))
                                broadcastListEntity.setThumbnail(clickItem.getThumbnails().get(0));
                            // Radio cards play their first media URL, so they need at least one
                            // media entry.
                            broadcastListEntity.setFileurl(clickItem.getMedia().get(0).getUrl());
                            broadcastListEntities.add(broadcastListEntity);
                            radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
                            radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);
                            playAudioProvider.start(true);
                            radioViewModel.radioLiveData.postValue(RadioState.START.getState());

                        } else if ("video".equals(clickItem.getType()) || "tv".equals(clickItem.getType())) {
                            radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
                            if (EasyFloat.isShow("radio")) EasyFloat.dismiss("radio");
                        }
                        // Remembered by reference for the same-card check on the next settle.
                        lastSelectedItem = clickItem;
                    } else {
                        // With no cards, the current card is cleared in both the field and the
                        // app-scoped model.
                        clickItem = null;
                        flashCardVm.cardContentLiveData.postValue(null);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ===================");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: ---------cardfragment,------");
    }

    /**
     * Reapplies audio for clickItem. Audio is paused unless the floating window is shown; a radio
     * card is queued and started without posting START, and video or TV closes the window.
     */
    public void playRadio() {
        Log.i(TAG, "wwww,playRadio:currentItem ----------" + GsonUtils.toJson(clickItem));
        //悬窗不出现 恢复到暂停状态
        if (!EasyFloat.isShow("radio")) radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
        // The else-if belongs to the inner if, so a null clickItem skips both branches. clickItem,
        // null or not, is still published below.
        if (clickItem != null)
            if (clickItem.getType().equals("radio")) {
                Log.i(TAG, "wwwww,playRadio: ============播放量----");
                List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
                BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
                broadcastListEntity.setId(clickItem.getId());
                broadcastListEntity.setTitle(clickItem.getTitle());
                if (ObjectUtils.isNotEmpty(clickItem.getThumbnails()))
                    broadcastListEntity.setThumbnail(clickItem.getThumbnails().get(0));
                broadcastListEntity.setFileurl(clickItem.getMedia().get(0).getUrl());
                broadcastListEntities.add(broadcastListEntity);
                radioViewModel.clickBroadcastListLiveData.postValue(broadcastListEntity);
                radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);
                playAudioProvider.start(true);
            } else if (clickItem.getType().equals("video") || "tv".equals(clickItem.getType())) {
                if (EasyFloat.isShow("radio")) EasyFloat.dismiss("radio");
            }

        flashCardVm.cardContentLiveData.postValue(clickItem);
    }
    /**
     * True when the pager shows the adapter's last item, or when there is no data. Example: with 4
     * cards, item 3 gives true and item 2 gives false.
     */
    public boolean isScrollToLast() {
        Log.i(TAG, "-----wwwwwww,isScrollToLast: " + contentViewPager.getCurrentItem()+"==adapter count=="+contentAdapter.getItemCount());
        if(ObjectUtils.isNotEmpty(contentEntities)) {
            Log.i(TAG, "wwwwwwwwww========isScrollToLast: " +GsonUtils.toJson(contentEntities.get(contentViewPager.getCurrentItem())) );
            return contentViewPager.getCurrentItem() == contentAdapter.getItemCount() - 1;
        }
        Log.i(TAG, "wwwwwisScrollToLast: 无数据");
        return true;
    }

    /**
     * Delegate-based adapter: each card's type string goes through FlashCardType.getType, and the
     * int picks one of the layouts registered below.
     */
    static class PageAdapter2 extends BaseDelegateMultiAdapter<FlashCardContentEntity, BaseViewHolder> {
        public PageAdapter2() {
            /**
             * 1//文章无图:flash_article----wwww
             2//文章有图:flash_article_image----wwww
             3//视频:flash_video----wwww
             4//广播:flash_radio---wwww
             5//电视:flash_tv_article----wwww
             */
            setMultiTypeDelegate(new BaseMultiTypeDelegate<FlashCardContentEntity>() {
                @Override
                public int getItemType(@NonNull List<? extends FlashCardContentEntity> list, int i) {
                    return FlashCardType.getType(list.get(i).getType());
                }
            });
            if (getMultiTypeDelegate() != null) {
                // One layout for each of the type ints 1 to 5 listed in the comment above.
                getMultiTypeDelegate()
                        .addItemType(1, R.layout.flash_article)
                        .addItemType(2, R.layout.flash_article_image)
                        .addItemType(4, R.layout.flash_radio)
                        .addItemType(5, R.layout.flash_tv_article)
                        .addItemType(3, R.layout.flash_video);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, FlashCardContentEntity entity) {

            if (getItemViewType(getItemPosition(entity)) == 1) {

            } else if (getItemViewType(getItemPosition(entity)) == 2) {
                if (ObjectUtils.isNotEmpty(entity.getThumbnails())) ;
            }
            // The title is bound for every view type.
            baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        }
    }

    /**
     * Plain RecyclerView adapter over item_image pages; setList replaces the list and redraws
     * everything.
     */
    class PagerAdapter extends RecyclerView.Adapter<MyHolder> {
        private ArrayList<FlashCardContentEntity> list;

        public void setList(ArrayList<FlashCardContentEntity> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating without a parent drops the root's layout params, so MATCH_PARENT is set
            // explicitly; ViewPager2 requires pages that fill it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(layoutParams);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // Each page view is tagged "tag$" plus its position, for example "tag$2".
            holder.itemView.setTag("tag$" + position);
            // The first thumbnail loads only when there is one: placeholder first, centre-cropped,
            // then rounded by 20 pixels.
            if (ObjectUtils.isNotEmpty(list.get(position).getThumbnails())) {
                Glide.with(getActivity())
                        .load(list.get(position).getThumbnails().get(0))
                        .placeholder(com.belbevik.core.R.drawable.img_loading_709x400)
                        .transform(new CenterCrop(), new RoundedCorners(20))
                        .into(holder.image);
            }
            holder.tvTitle.setText(list.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            // A list that was never set counts as zero pages.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Holds the image and title views found once, when the holder is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tvTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Provider-based adapter: getItemType maps each card's type string to an int, and the
     * providers added in the constructor render the cards.
     */
    class PagerContentAdapter extends BaseProviderMultiAdapter<FlashCardContentEntity> {

        /*
        1//文章无图:flash_article----wwww
        2//文章有图:flash_article_image----wwww
        3//视频:flash_video----wwww
        4//广播:flash_radio---wwww
        5//电视:flash_tv_article----wwww
         */
        @Override
        protected int getItemType(@NonNull List<? extends FlashCardContentEntity> list, int i) {
            return FlashCardType.getType(list.get(i).getType());
        }


        /**
         * As an inner class it passes the fragment's activity and content pager to its providers;
         * EmptyItemProvider is added last.
         */
        public PagerContentAdapter(OnItemClickListener<FlashCardContentEntity> itemClickListener, OnChildClickListener<FlashCardContentEntity> onChildClickListener) {
            addItemProvider(new FlashArticleProvider(getActivity(), itemClickListener, onChildClickListener));
            addItemProvider(new FlashArticleImageProvider(getActivity(), contentViewPager, itemClickListener, onChildClickListener));
            addItemProvider(new FlashVideoItemProvider(getActivity(), itemClickListener, onChildClickListener));
            addItemProvider(new FlashRadioItemProvider(getActivity(), itemClickListener, onChildClickListener));
            addItemProvider(new FlashTvItemProvider(getActivity(), itemClickListener, onChildClickListener));
            addItemProvider(new EmptyItemProvider());
        }

        /**
         * Items match by id, and contents by title only, so cards with equal titles count as
         * unchanged even when likes differ.
         */
        public class ItemDiffCallback extends DiffUtil.ItemCallback<FlashCardContentEntity> {
            @Override
            public boolean areItemsTheSame(@NonNull FlashCardContentEntity oldItem, @NonNull FlashCardContentEntity newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull FlashCardContentEntity oldItem, @NonNull FlashCardContentEntity newItem) {
                return oldItem.getTitle().equals(newItem.getTitle());
            }
        }
    }
}
