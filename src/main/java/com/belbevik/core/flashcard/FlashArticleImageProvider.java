/*
 * Binds flash cards that carry an image carousel: title, description, like state, publish time, a
 * thumbnail banner with an n/total indicator, and a listen icon that follows radio playback. A
 * full bind goes through convert(holder, item). A bind with payloads refreshes only the like
 * count, icon and colour. Playback arrives through two LiveData streams on the shared
 * RadioViewModel. clickBroadcastListLiveData sets playedRadioItem, and radioLiveData observers
 * compare that item's id with the card's id to pick the icon. View tags cache one radio observer
 * per item view, so a recycled view reuses it.
 */
package com.belbevik.core.flashcard;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.FlashCardBanner;
import com.belbevik.core.vm.RadioViewModel;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class FlashArticleImageProvider extends BaseFlashItemProvider<FlashCardContentEntity> {
    final Context context;
    ViewPager2 viewPager2;
    /**
     * Last broadcast item delivered by the click stream, shared by every card this provider binds;
     * while it is null, radio updates leave listen icons untouched.
     */
    BroadcastListEntity playedRadioItem;

    public FlashArticleImageProvider(Context context, ViewPager2 viewPager2, OnItemClickListener<FlashCardContentEntity> flashItemClickListener, OnChildClickListener<FlashCardContentEntity> flashChildClickListener) {
        super(flashItemClickListener, flashChildClickListener);
        this.context = context;
        this.viewPager2 = viewPager2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_article_image;
    }

    @Override
    public int getItemViewType() {
        return FlashCardType.TYPE_ARTICLE_IMAGE;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlashCardContentEntity item, @NonNull List<?> payloads) {
        Log.i("wwwwww", "convert: " + payloads);
        if (ObjectUtils.isEmpty(payloads)) {
            super.convert(helper, item, payloads);
        } else {
            // The first payload is cast to the entity, so any other payload type throws
            // ClassCastException; only its like fields are applied.
            FlashCardContentEntity newsBean = (FlashCardContentEntity) payloads.get(0);
            helper.setText(R.id.tv_like_num, newsBean.getLikenum() + "");
            helper.setImageResource(R.id.iv_like, newsBean.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
            helper.setTextColorRes(R.id.tv_like_num, newsBean.getLiked() == 1 ? R.color.red_num : R.color.title);
        }



    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FlashCardContentEntity newsBean) {
        holder.setText(R.id.tv_title, newsBean.getTitle());
        holder.setText(R.id.tv_desc, newsBean.getDesc());
        // The banner hides when thumbnails are null or empty, and the indicator shows only for two
        // or more: 3 thumbnails start at "1/3", while 1 thumbnail shows no indicator.
        holder.setGone(R.id.banner, ObjectUtils.isEmpty(newsBean.getThumbnails()));
        if (ObjectUtils.isNotEmpty(newsBean.getThumbnails()) && newsBean.getThumbnails().size() > 1) {
            holder.setGone(R.id.tv_image_indicator, false);
            holder.setText(R.id.tv_image_indicator, "1/" + newsBean.getThumbnails().size());
        } else {
            holder.setGone(R.id.tv_image_indicator, true);
        }

        holder.setText(R.id.tv_like_num, newsBean.getLikenum() + "");
        holder.setImageResource(R.id.iv_like, newsBean.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
        holder.setTextColorRes(R.id.tv_like_num, newsBean.getLiked() == 1 ? R.color.red_num : R.color.title);
        holder.setText(R.id.tv_publish_time, newsBean.getPublish_at());


        TextView tvDesc = holder.getView(R.id.tv_desc);

        // Posted so it runs after layout, when the description has its real height; a zero height
        // would give a limit of 0 lines.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                int realWidth = tvDesc.getWidth();
                int height = tvDesc.getHeight();
                Log.i("wwwwww", "run: 1111111111---------------" + (float) tvDesc.getLineHeight());
                Paint.FontMetrics fm = tvDesc.getPaint().getFontMetrics();
                // Rows are the font's top-to-bottom extent plus 10%: an extent of 40px gives 44px
                // rows, so a 200px-tall view keeps (int)(200/44) = 4 lines.
                float rowHeight = (fm.bottom - fm.top) * 1.1f;
                Log.i("wwwwwww", "run: ====" + rowHeight);
                Log.i("wwwwwww", "run: pxxxxx====" + SizeUtils.dp2px(rowHeight));
                Log.i("wwwwwww", "run:height ====" + height);
                Log.i("wwwwwww", "run:height2222 ====" + tvDesc.getMeasuredHeight());
                // Limit the description to the lines that fit its laid-out height
                tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                tvDesc.setMaxLines((int) (height / rowHeight));
                TextView view = holder.getView(R.id.tv_title);


            }
        });


        FlashCardBanner banner = holder.getView(R.id.banner);

        // A fresh adapter is set on each bind, so the pages match the thumbnails of the item just
        // bound.
        banner.isAutoLoop(false);
        banner.setRadius(SizeUtils.dp2px(30));
        ImageAdapter adapter = new ImageAdapter(newsBean.getThumbnails());
        banner.setAdapter(adapter);

        // The indicator is the zero-based page plus one over the list size: selecting position 2
        // of 3 shows "3/3".
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                holder.setText(R.id.tv_image_indicator, position + 1 + "/" + newsBean.getThumbnails().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap on any page opens this card's entity, whichever image was tapped.
        adapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object item, int position) {
                AtyIntent.jumpTo(newsBean);
            }
        });

        // The like row hides when allowLike is 0, and the listen row hides when the item has no
        // speech text.
        holder.setGone(R.id.ll_like, newsBean.getAllowLike() == 0);
        holder.setGone(R.id.ll_listen_news, TextUtils.isEmpty(newsBean.getSpeech()));


        RadioViewModel appVM = BaseVMProvider.getAppVM(RadioViewModel.class);
        // The context must be a LifecycleOwner, otherwise this cast throws. The observers stay
        // registered until that owner is destroyed. They are added once per item view and read
        // the item bound last.
        holder.itemView.setTag(R.id.iv_listen_news, newsBean);
        // The ll_listen_news tag holds the view's radio observer, and the iv_listen_news tag holds
        // the entity it should compare against.
        Observer<String> listenObserver = (Observer<String>) holder.itemView.getTag(R.id.ll_listen_news);
        if (listenObserver != null) {
            // A recycled view replays the latest playback state at once to set the icon for its
            // new item, then returns without registering more observers.
            if (appVM.radioLiveData.getValue() != null) {
                listenObserver.onChanged(appVM.radioLiveData.getValue());
            }
            return;
        }
        listenObserver = new Observer<String>() {
            @Override
            public void onChanged(String s) {
                FlashCardContentEntity current = (FlashCardContentEntity) holder.itemView.getTag(R.id.iv_listen_news);
                // A matching id shows the b icon for START and the a icon for any other state; a
                // different id resets to a.
                if (playedRadioItem != null) {
                    if (playedRadioItem.getId().equals(current.getId())) {
                        if (RadioState.START.getState().equals(s)) {
                            holder.setImageResource(R.id.iv_listen_news, R.drawable.ic_flash_listen_b);
                        } else {
                            holder.setImageResource(R.id.iv_listen_news, R.drawable.ic_flash_listen_a);
                        }
                    } else {
                        holder.setImageResource(R.id.iv_listen_news, R.drawable.ic_flash_listen_a);
                    }
                }

            }
        };
        holder.itemView.setTag(R.id.ll_listen_news, listenObserver);
        appVM.radioLiveData.observe((LifecycleOwner) context, listenObserver);
        // A new observer is added for each fresh item view, and every one of them writes the same
        // provider-wide field.
        appVM.clickBroadcastListLiveData.observe((LifecycleOwner) context, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity broadcastListEntity) {
                playedRadioItem = broadcastListEntity;
            }
        });

    }


    /**
     * Holds the poster image of one banner page.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView ivPoster;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            ivPoster = itemView.findViewById(R.id.iv_poster);
        }
    }


    class ImageAdapter extends BannerAdapter<String, ImageHolder> {


        public ImageAdapter(List<String> dataList) {
            super(dataList);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout root's own params are dropped; the
            // match-parent params set next make the page fill the banner.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_image, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ImageHolder(itemView);
        }

        @Override
        public void onBindView(ImageHolder holder, String data, int position, int size) {
            // Glide loads the page's string with the provider's context, shows the loading
            // placeholder meanwhile and center-crops the result into the poster.
            Glide.with(FlashArticleImageProvider.this.context).load(data).placeholder(R.drawable.img_loading_709x400).transform(new CenterCrop()).into(holder.ivPoster);

        }


    }
}
