/*
 * Binds one published entry of a live feed into a list row. The row shows the author's nickname,
 * body text that copies to the clipboard on long press, and a month-day time. Edit and delete
 * buttons appear only when the signed-in user wrote the entry. The media area depends on the
 * gallery size: none hides it, one entry shows a photo, a video poster or an audio duration, and
 * two or more go to a nested three-column grid built by initMediaContent. Tapping a picture opens
 * the gallery viewer through AtyIntent, and tapping a video opens the video preview.
 */
package com.belbevik.component_live.live.components;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Rows are recycled, so convert sets every visibility flag and listener again on each bind instead
 * of relying on the row's previous state.
 */
public class LiveReleaseContentProvider extends BaseItemProvider<LiveReleaseBean> {

    private int mLastPlayPos = -1;

    @Override
    public int getLayoutId() {
        return R.layout.live_adapter_live_release;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveReleaseBean item) {

        // The connector line is hidden only for the row at layout position 0, so the first entry
        // has no line above it.
        helper.setGone(R.id.live_release_point_line, helper.getLayoutPosition() == 0);

        //用户名
        helper.setText(R.id.live_release_auth, item.getMemberInfo() == null ? "" : item.getMemberInfo().getNickname());

        //内容
        if (TextUtils.isEmpty(item.getBody())) {
            helper.setGone(R.id.live_release_content, true);
        } else {
            helper.setGone(R.id.live_release_content, false);
            helper.setText(R.id.live_release_content, item.getBody());
        }
        // The listener is set even when the content view is gone. It copies the trimmed visible
        // text, not the raw body, and returns true so the long press is consumed.
        helper.getView(R.id.live_release_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = ((TextView) v).getText().toString().trim();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) (getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                //创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("live_release_content", content);
                //将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("已复制到剪贴板");
                return true;
            }
        });

        //时间
        if (!TextUtils.isEmpty(item.getDate())) {
            // The date string is parsed and shown as month-day hour:minute. Without a date the
            // text is cleared.
            helper.setText(R.id.live_release_data, TimeUtils.millis2String(TimeUtils.string2Millis(item.getDate()), "MM-dd HH:mm"));
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous entry's
            // time.
            helper.setText(R.id.live_release_data, "");
        }

        //媒体内容
        final RecyclerView mediaRv = helper.getView(R.id.live_release_media_content);
        final List<LiveReleaseBean.GalleryBean> mediaData = item.getGallery();

        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // Edit and delete are shown only when a user is signed in, the entry carries author info,
        // and the two ids are equal. Any missing side hides both buttons.
        if (userEntity == null || item.getMemberInfo() == null || userEntity.getId() != item.getMemberInfo().getId()) {
            helper.setGone(R.id.live_release_edit, true);
            helper.setGone(R.id.live_release_delete, true);
        } else {
            helper.setGone(R.id.live_release_edit, false);
            helper.setGone(R.id.live_release_delete, false);
        }

        // Every branch below sets all three media views, because a recycled row may still show a
        // different kind of media.
        if (mediaData == null || mediaData.size() < 1) {
            helper.setGone(R.id.live_release_media_content, true);
            helper.setGone(R.id.live_release_media_single_content, true);
            helper.setGone(R.id.live_release_media_volume, true);
        } else if (mediaData.size() == 1) {
            final ImageView singleView = helper.getView(R.id.live_release_media_single_content);
            final LiveReleaseBean.GalleryBean mMediaDataDetail = mediaData.get(0);
            // A null entry hides all three media views and returns.
            if (mMediaDataDetail == null) {
                helper.setGone(R.id.live_release_media_content, true);
                helper.setGone(R.id.live_release_media_single_content, true);
                helper.setGone(R.id.live_release_media_volume, true);
                return;
            }
            // A type string other than the three cases matches nothing and leaves the three media
            // views as they were.
            switch (mMediaDataDetail.getType()) {
                case "Photo":
                    helper.setGone(R.id.live_release_media_content, true);
                    helper.setGone(R.id.live_release_media_single_content, false);
                    helper.setGone(R.id.live_release_media_volume, true);
                    // The photo is requested at its original size and then fitted and rounded. The
                    // RESOURCE disk strategy caches that transformed result rather than the source
                    // bytes.
                    Glide.with(getContext()).load(mMediaDataDetail.getUrl())
                            .placeholder(R.drawable.loading)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(new FitCenter(), new RoundedCorners(6))
                            .into(singleView);
                    // View.setForeground exists from API 23. Clearing it removes a play icon left
                    // by a video row that used this view before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        singleView.setForeground(null);
                    }
                    helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // With a single gallery entry, the viewer gets a one-item list and
                            // opens at index 0.
                            ArrayList<GalleryImage> items = new ArrayList<>();
                            for (LiveReleaseBean.GalleryBean galleryBean : mediaData) {
                                GalleryImage image = new GalleryImage(galleryBean.getUrl());
                                image.setType(galleryBean.getType());
                                items.add(image);
                            }
                            AtyIntent.to(0, items);
                        }
                    });
                    break;
                case "Audio":
                    helper.setGone(R.id.live_release_media_content, true);
                    helper.setGone(R.id.live_release_media_single_content, true);
                    helper.setGone(R.id.live_release_media_volume, false);

                    TextView tvDuration = helper.getView(R.id.live_release_media_volume);
                    // Binding an audio row stops the shared LiveAudioPlayer, so any playback in
                    // progress ends whenever such a row is bound.
                    LiveAudioPlayer.instance().stopPlay();
                    if (mMediaDataDetail.getDuration() > 0) {
                        // A positive duration is formatted by TimeUtil. Zero or a negative value
                        // shows the fallback text instead.
                        tvDuration.setText(TimeUtil.formatTime(mMediaDataDetail.getDuration()));
                    } else {
                        tvDuration.setText("音频异常");
                    }
                    break;
                case "Video":
                    helper.setGone(R.id.live_release_media_content, true);
                    helper.setGone(R.id.live_release_media_single_content, false);
                    helper.setGone(R.id.live_release_media_volume, true);
                    // A video shows its poster image, not the video url, with only rounded corners
                    // and no fit transform.
                    Glide.with(getContext()).load(mMediaDataDetail.getPoster())
                            .placeholder(R.drawable.loading)
                            .transform(new RoundedCorners(6))
                            .into(singleView);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        singleView.setForegroundGravity(Gravity.CENTER);
                        // The play drawable sits centered on top of the poster and is only set on
                        // API 23 and above.
                        singleView.setForeground(getContext().getDrawable(R.drawable.player_bt_play));
                    }
                    helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Tapping passes the video url, not the poster, to the videopre route.
                            AtyIntent.to("videopre", mMediaDataDetail.getUrl());
                        }
                    });
                    break;
            }
        } else {
            helper.setGone(R.id.live_release_media_content, false);
            helper.setGone(R.id.live_release_media_single_content, true);
            helper.setGone(R.id.live_release_media_volume, true);
            // Two or more entries use the grid; the single-image view and the duration text are
            // hidden.
            initMediaContent(mediaRv, mediaData);
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each bind, sizes the grid to a single row, and
     * loads at most three entries.
     */
    private void initMediaContent(RecyclerView mediaRv, List<LiveReleaseBean.GalleryBean> mediaData) {

        // Grid width is the screen width minus 28dp. For example, a 1080 px screen at density 3
        // gives 1080 - 84 = 996 px.
        final int recyclerWidth = ScreenUtils.getScreenSize(getContext())[0] - AutoSizeUtils.dp2px(getContext(), 28);
        final int spanCount = 3;

        ViewGroup.LayoutParams layoutParams = mediaRv.getLayoutParams();
        int itemWidth = recyclerWidth / 4;
        // The row height is a quarter of the width, so 996 / 4 = 249 px. The item height set in
        // the nested adapter matches it: (996 / 3) * 3 / 4 = 249.
        layoutParams.height = itemWidth;
        mediaRv.setLayoutParams(layoutParams);

        mediaRv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        final LiveReleaseMediaAdapter adapter = new LiveReleaseMediaAdapter(R.layout.live_release_media_adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<GalleryImage> items = new ArrayList<>();
                // The list comes from the adapter's data, so the viewer gets only the entries
                // shown, at most three, and opens at the tapped position.
                for (LiveReleaseBean.GalleryBean liveBodyImage : (List<LiveReleaseBean.GalleryBean>) adapter.getData()) {
                    GalleryImage image = new GalleryImage(liveBodyImage.getUrl());
                    image.setType(liveBodyImage.getType());
                    items.add(image);
                }
                AtyIntent.to(position, items);
            }
        });
        mediaRv.setAdapter(adapter);

        // One row: more than three pictures show their first three.
        if (mediaData.size() > 3) {
            // subList returns a view backed by mediaData, not a copy.
            adapter.setNewInstance(mediaData.subList(0, 3));
        } else {
            adapter.setNewInstance(mediaData);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType() {
        // Fixed view-type id returned for every row this provider binds.
        return 1000;
    }

    private static class LiveReleaseMediaAdapter extends BaseQuickAdapter<LiveReleaseBean.GalleryBean, BaseViewHolder> {

        /**
         * One RoundedCorners instance is shared by all loads in this adapter.
         */
        private final RoundedCorners roundedCorners = new RoundedCorners(6);

        public LiveReleaseMediaAdapter(int layoutResId) {
            super(layoutResId);
            // Registering the image as a child-click view is what makes the onItemChildClick
            // listener in initMediaContent fire.
            addChildClickViewIds(R.id.live_release_media_img);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveReleaseBean.GalleryBean galleryUrlBean) {
            ImageView img = baseViewHolder.getView(R.id.live_release_media_img);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The item width is a third of the current grid width, and the height is three
            // quarters of it. With a 996 px grid that gives 332 then 249 px.
            int a = getRecyclerView().getWidth() / 3;
            layoutParams.height = a * 3 / 4;
            img.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(galleryUrlBean.getUrl())
                    .placeholder(R.drawable.loading)
                    .transform(new CenterCrop(), roundedCorners)
                    .into(img);
        }
    }

}
