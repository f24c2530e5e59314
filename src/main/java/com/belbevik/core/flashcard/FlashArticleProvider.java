/*
 * Binds text-only flash cards: title, description, like state, publish time and a listen icon tied
 * to radio playback, with payload binds refreshing only the like fields. Each holder gets one
 * radioLiveData observer, kept in a map. The previous observer is removed before a new one is
 * registered, and the new one captures the item just bound. The click stream is observed once per
 * provider and stores the last broadcast item, which every radio observer compares with its card's
 * id. The context must be a LifecycleOwner, or the casts in convert throw.
 */
package com.belbevik.core.flashcard;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.vm.RadioViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlashArticleProvider extends BaseFlashItemProvider<FlashCardContentEntity> {
    private Context context;
    BroadcastListEntity playedRadioItem;
    /**
     * At most one entry per holder, so rebinding a holder replaces its radio observer instead of
     * adding another.
     */
    private final Map<BaseViewHolder, Observer<String>> radioObservers = new HashMap<>();
    /**
     * Set on the first full bind so the click-stream observer is registered only once for this
     * provider.
     */
    private boolean clickObserved;

    public FlashArticleProvider(Context context, OnItemClickListener<FlashCardContentEntity> flashItemClickListener, OnChildClickListener<FlashCardContentEntity> flashChildClickListener) {
        super(flashItemClickListener, flashChildClickListener);
        this.context = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_article;
    }

    @Override
    public int getItemViewType() {
        return FlashCardType.TYPE_ARTICLE;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FlashCardContentEntity item, @NonNull List<?> payloads) {
        if (ObjectUtils.isEmpty(payloads)) {
            super.convert(helper, item, payloads);
        } else {
            // Only the first payload is read, and it must be the entity; its like count, like flag
            // and colour are applied, and nothing else changes.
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
        holder.setText(R.id.tv_like_num, newsBean.getLikenum() + "");
        holder.setImageResource(R.id.iv_like, newsBean.getLiked() == 1 ? R.drawable.ic_flash_liked : R.drawable.ic_flash_like);
        holder.setTextColorRes(R.id.tv_like_num, newsBean.getLiked() == 1 ? R.color.red_num : R.color.title);
        holder.setText(R.id.tv_publish_time, newsBean.getPublish_at());
        holder.setGone(R.id.ll_listen_news, TextUtils.isEmpty(newsBean.getSpeech()));
        holder.setGone(R.id.ll_like, newsBean.getAllowLike() == 0);
        RadioViewModel appVM = BaseVMProvider.getAppVM(RadioViewModel.class);
        // Dropping the old observer first stops a recycled holder from reacting on behalf of the
        // item it showed before.
        Observer<String> oldObserver = radioObservers.remove(holder);
        if (oldObserver != null) {
            appVM.radioLiveData.removeObserver(oldObserver);
        }
        Observer<String> radioObserver = new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Until a broadcast item has been clicked, the icon stays as the layout or an
                // earlier bind left it.
                if (playedRadioItem != null) {
                    if (playedRadioItem.getId().equals(newsBean.getId())) {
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
        radioObservers.put(holder, radioObserver);
        // LiveData sends its current value to a new observer once the owner is active, so the icon
        // reflects this item without waiting for the next change.
        appVM.radioLiveData.observe((LifecycleOwner) context, radioObserver);

        if (!clickObserved) {
            clickObserved = true;
            appVM.clickBroadcastListLiveData.observe((LifecycleOwner) context, playedRadioItem -> this.playedRadioItem = playedRadioItem);
        }

        TextView tvDesc = holder.getView(R.id.tv_desc);

        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                int realWidth = tvDesc.getWidth();
                int height = tvDesc.getHeight();

                StaticLayout layout = new StaticLayout(newsBean.getDesc(), tvDesc.getPaint(), realWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, false);
                Paint.FontMetrics fm = tvDesc.getPaint().getFontMetrics();
                // Same sizing as the image card: a 200px-tall description with 44px rows keeps 4
                // lines.
                float rowHeight = (fm.bottom - fm.top) * 1.1f;
                // Limit the description to the lines that fit its laid-out height
                tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                tvDesc.setMaxLines((int) (height / rowHeight));

            }
        });


    }

}
