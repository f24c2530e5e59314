/*
 * Binds one political inquiry row (view type 33) to a recycled holder, and a tap on the row opens
 * the detail route through ARouter with the item's id, string id, title and detail type. convert
 * fills the shared text and avatars through commonText. Outside BaseApp.isSd mode it also sets the
 * like, neutral and dislike counters and the show-all marker, then passes the gallery to
 * addPicRecyclerview. That method splits the gallery into photos and at most one audio clip, and
 * shows a duration label that toggles the shared LiveAudioPlayer. It then picks a three-column
 * grid, a single image or nothing, based on how many photos there are. Most visibility checks set
 * both outcomes, so a recycled row does not keep the previous item's state.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WidgetPoliticsNetProvider extends BaseWidgetProvider<PoliticsListBeanNew> {

    /**
     * Label prefixes, each ending in a space, that convert puts in front of the like, neutral and
     * dislike counts.
     */
    private final String zan = "赞 ";
    private final String daJiangYou = "打酱油 ";
    private final String cai = "踩 ";

    @Override
    public int getItemViewType() {
        // Fixed view-type key for this row layout; the sibling provider in this package returns
        // 71.
        return 33;
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_politics_net_item_chuangqi;
    }

    @Override
    public void convert(BaseViewHolder holder, final PoliticsListBeanNew plbn) {
        super.convert(holder, plbn);
        final View politicsItemView = holder.getView(R.id.politics_net_item_parent);
        // The listener captures plbn, so the route extras match the item bound at this moment; a
        // later rebind installs a new listener.
        politicsItemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The numeric id is turned into a string by concatenation; the route also receives
                // the string id, the title, and getDetail_my under TYPE.
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                        .withString("ID", "" + plbn.getId())
                        .withString("safeID", plbn.getIdStr())
                        .withString("TITLE", plbn.getTitle())
                        .withString("TYPE", plbn.getDetail_my())
                        .navigation();
            }
        });
        // In isSd mode only the shared text is shown: the show-all marker is hidden and the three
        // counter labels are not set. Both branches hide the cqlayout block.
        if (BaseApp.isSd) {
            holder.setGone(R.id.politics_net_item_cqlayout, true);
            holder.setGone(R.id.politics_net_item_reply_more, true);
            commonText(holder, plbn);
        } else {
            holder.setGone(R.id.politics_net_item_cqlayout, true);
            commonText(holder, plbn);
            // Each counter reads prefix plus number, e.g. a like count of 12 gives the zan prefix
            // followed by 12.
            holder.setText(R.id.politics_net_item_zantext, zan + plbn.getLikeNum());
            holder.setText(R.id.politics_net_item_dajiangyoutext, daJiangYou + plbn.getNearlyNum());
            holder.setText(R.id.politics_net_item_caitext, cai + plbn.getBadNum());

            //显示全部
            if (plbn.getReplyNum() > 1) {
                holder.setGone(R.id.politics_net_item_reply_more, false);
            } else {
                holder.setGone(R.id.politics_net_item_reply_more, true);
            }
        }
        // Media is configured in both modes, after the text.
        addPicRecyclerview(holder, plbn);
    }

    /**
     * 公用数据显示
     *
     * @param plbn
     */
    private void commonText(BaseViewHolder holder, PoliticsListBeanNew plbn) {
        String title = plbn.getTitle();
        // A null or empty title hides the view. Both outcomes are set so a recycled row does not
        // keep the old title.
        if (!TextUtils.isEmpty(title)) {
            //标题
            holder.setGone(R.id.politics_net_item_title, false);
            holder.setText(R.id.politics_net_item_title, title);
        } else {
            holder.setGone(R.id.politics_net_item_title, true);
        }
        List<PoliticsListBeanNew.Replyer> replies = plbn.getReplies();
        // Only the first reply is shown; a null or empty list hides the whole reply block.
        if (replies != null && replies.size() > 0) {
            final PoliticsListBeanNew.Replyer replyer = replies.get(0);
            //回复内容
            String replyContent = replyer.getReply();
            holder.setGone(R.id.politics_net_item_reply, false);
            holder.setText(R.id.politics_net_item_reply_answer, replyContent);
            //回答时间
            holder.setText(R.id.politics_net_item_reply_data, replyer.getCreateTime());
            //单位头像
            ImageView replyLogo = (ImageView) holder.getView(R.id.politics_net_item_reply_logo);
            // Circle-cropped department avatar; if loading fails, the default avatar drawable is
            // shown.
            Glide.with(getContext())
                    .load(replyer.getDepartmentAvatar())
                    .error(R.drawable.avatar)
                    .transform(new GlideCircleTransform())
                    .into(replyLogo);
            replyLogo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                }
            });
            //单位名称
            holder.setText(R.id.politics_net_item_reply_name, replyer.getDepartment());
        } else {
            holder.setGone(R.id.politics_net_item_reply, true);
        }
        //用户名称
        holder.setText(R.id.politics_net_item_name, plbn.getNickName());
        //问政内容
        holder.setText(R.id.politics_net_item_question, plbn.getBody());
        //发表时间
        holder.setText(R.id.politics_net_item_data, plbn.getCreateTime());
        //用户头像
        ImageView replyLogo = (ImageView) holder.getView(R.id.politics_net_item_logo);
        // The author's avatar uses the same circle crop and fallback; the local replyLogo here
        // holds the author's image view.
        Glide.with(getContext())
                .load(plbn.getAvatar())
                .error(R.drawable.avatar)
                .transform(new GlideCircleTransform())
                .into(replyLogo);
    }

    /**
     * 通过gallery数据动态配置控件
     *
     * @param holder
     * @param bean
     */
    private void addPicRecyclerview(BaseViewHolder holder, final PoliticsListBeanNew bean) {
        // This TextView shows the audio duration and starts or stops playback when tapped.
        final TextView videoView = holder.getView(R.id.live_release_media_time_count);
        List<PoliticsListBeanNew.Poster> listPics = new ArrayList<>();
        String urlAudio = "";
        String audioTimeSize = "";
        List<PoliticsListBeanNew.Poster> gallery = bean.getGallery();
        if (gallery != null && gallery.size() > 0) {
            // Only the last Audio entry is kept, and each Photo clears it. So [Audio, Photo] gives
            // no audio, while [Photo, Audio] gives one photo plus audio. Other types, such as
            // Video, are skipped.
            for (int i = 0; i < gallery.size(); i++) {
                PoliticsListBeanNew.Poster poster = gallery.get(i);
                String type = poster.getType();
                if ("Audio".equals(type)) {
                    urlAudio = poster.getUrl();
                    audioTimeSize = poster.getParam();
                } else if ("Photo".equals(type)) {
                    listPics.add(poster);
                    urlAudio = "";
                    audioTimeSize = "";
                }
            }
        }
        // The label shows only when both the URL and the duration text are non-empty; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(urlAudio)) {
            if (!TextUtils.isEmpty(audioTimeSize)) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setText(audioTimeSize);
            } else {
                videoView.setVisibility(View.GONE);
            }
        } else {
            videoView.setVisibility(View.GONE);
        }
        // Effectively final copy so the anonymous listener can capture it.
        final String finalurlAudio = urlAudio;
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: if the shared player reports playing, stopPlay is called, no matter
                // which row started the clip; otherwise this row's URL starts with the label as
                // target. The label's start compound drawable must be an AnimationDrawable, or the
                // cast throws ClassCastException.
                if (LiveAudioPlayer.instance().getPlayMediaer() != null && LiveAudioPlayer.instance().getPlayMediaer().isPlaying()) {
                    LiveAudioPlayer.instance().stopPlay();
                } else {
                    LiveAudioPlayer.instance().startPlay(finalurlAudio, videoView, (AnimationDrawable) videoView.getCompoundDrawablesRelative()[0], 0);
                }
            }
        });

        RecyclerView rlPics = holder.getView(R.id.politics_net_item_recyclerview);
        RelativeLayout rlOneLayoutH = holder.getView(R.id.politics_net_item_onelayout_h);
        RelativeLayout rlOneLayoutV = holder.getView(R.id.politics_net_item_onelayout_v);
        ImageView ivOneImageV = holder.getView(R.id.politics_net_item_oneimage_v);
        ImageView ivOneImageH = holder.getView(R.id.politics_net_item_oneimage_h);
        ImageView ivOneVideoV = holder.getView(R.id.politics_net_item_onevideo_v);
        ImageView ivOneVideoH = holder.getView(R.id.politics_net_item_onevideo_h);

        //图片上传 图片视频界面开始
        if (listPics.size() > 0) {
            if (listPics.size() > 1) { //图片
                rlOneLayoutV.setVisibility(View.GONE);
                rlOneLayoutH.setVisibility(View.GONE);
                rlPics.setVisibility(View.VISIBLE);

                // A new adapter and a 3-column GridLayoutManager are created on every bind; e.g. 5
                // photos fill two rows, 3 and then 2.
                final PictureAdapter adapter = new PictureAdapter(R.layout.core_layout_widget_politics_net_pics_item, listPics);
                rlPics.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rlPics.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The preview shows the grid's photos, so the grid position is passed
                        // through unchanged.
                        ArrayList<GalleryImage> images = new ArrayList<>();
                        // The preview list is rebuilt on each tap from every grid photo, in
                        // gallery order.
                        for (int i = 0; i < listPics.size(); i++) {
                            images.add(new GalleryImage(listPics.get(i).getUrl()));
                        }
                        AtyIntent.to(position, images);
                    }
                });

            } else { //单个图片或视频
                rlPics.setVisibility(View.GONE);
                // The single view shows the one photo of listPics.
                PoliticsListBeanNew.Poster poster = listPics.get(0);
                final String type = poster.getType();
                if ("Video".equals(type)) {//视频
                    rlOneLayoutH.setVisibility(View.VISIBLE);
                    rlOneLayoutV.setVisibility(View.GONE);
                    ivOneVideoH.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(poster.getUrl())
                            .transform(new CenterCrop(),new GlideRoundTransform(3)).into(ivOneImageH);
                    ivOneImageH.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            ArrayList<GalleryImage> images = new ArrayList<>();
                            images.add(new GalleryImage(poster.getUrl()));
                            if ("Video".equals(type)) {
                                AtyIntent.to("videopre", poster.getUrl());
                            } else {
                                AtyIntent.to(0, images);
                            }
                        }
                    });
                } else { //图片
                    // The single photo goes into the horizontal container; the vertical container
                    // and the play overlay are hidden.
                    rlOneLayoutH.setVisibility(View.VISIBLE);
                    rlOneLayoutV.setVisibility(View.GONE);
                    ivOneVideoH.setVisibility(View.GONE);
                    // CenterCrop runs before GlideRoundTransform(3), so the corners are rounded on
                    // the already cropped image.
                    Glide.with(getContext()).load(poster.getUrl())
                            .transform(new CenterCrop(),new GlideRoundTransform(3)).into(ivOneImageH);
                    ivOneImageH.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            ArrayList<GalleryImage> images = new ArrayList<>();
                            images.add(new GalleryImage(poster.getUrl()));
                            if ("Video".equals(type)) {
                                AtyIntent.to("videopre", poster.getUrl());
                            } else {
                                // Index 0 because the preview list holds only this one image.
                                AtyIntent.to(0, images);
                            }
                        }
                    });
                }
            }
        } else {
            // With no photos, the grid and both single containers are hidden; the audio label was
            // already handled above.
            rlPics.setVisibility(View.GONE);
            rlOneLayoutV.setVisibility(View.GONE);
            rlOneLayoutH.setVisibility(View.GONE);
        }
        //图片上传 图片视频界面结束
    }

    /**
     * No extra setup; all binding happens in convert.
     */
    @Override
    protected void initWidget(BaseViewHolder holder, PoliticsListBeanNew plbn) {
    }

    /**
     * Grid adapter; each cell loads the poster URL and shows a play overlay for Video entries.
     */
    private class PictureAdapter extends BaseQuickAdapter<PoliticsListBeanNew.Poster, BaseViewHolder> {
        private List<PoliticsListBeanNew.Poster> pics;

        public PictureAdapter(int layoutResId, List<PoliticsListBeanNew.Poster> pics) {
            super(layoutResId, pics);
            this.pics = pics;
        }

        @Override
        protected void convert(BaseViewHolder holder, PoliticsListBeanNew.Poster poster) {
            ImageView imageView = holder.getView(R.id.politics_net_pics_pic);
            // The placeholder shows while loading and the loading drawable on failure; the image
            // is cropped to fill, then its corners are rounded with a 10 px radius.
            Glide.with(getContext())
                    .load(poster.getUrl())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(),new RoundedCorners(10))
                    .into(imageView);

            ImageView videoView = holder.getView(R.id.politics_net_pics_video);
            String type = poster.getType();
            // Overlay visibility is set both ways because grid cells are recycled.
            if ("Video".equals(type)) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
    }
}
