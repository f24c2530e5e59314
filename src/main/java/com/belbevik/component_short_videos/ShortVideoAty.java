/*
 * Shows one short video. The title comes straight from the intent's "TITLE" extra, while the
 * stream address comes from NewsDetailsModel, which is asked for the detail of the "param" id.
 * When that detail arrives with a video address, a SuperPlayerModel carrying the address and the
 * detail's own title is played in the SuperPlayerView.
 */
package com.belbevik.component_short_videos;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.news.compent.newsdetails.NewsDetailsModel;

/**
 * A short video as a list opens it (AtyIntent "video"/"article_video": the video's id as "param",
 * its title as "TITLE"): plays that video, asked from the server by id.
 */
@Route(path = "/shortvideo/ShortVideoAty")
public class ShortVideoAty extends BaseAty {
    protected SuperPlayerView player;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_short_video;
    }

    @Override
    protected void init() {
        player = findViewById(R.id.short_video_player);
        ((TextView) findViewById(R.id.short_video_title)).setText(getIntent().getStringExtra("TITLE"));
        NewsDetailsModel detailsModel = getAtyScopeVm(NewsDetailsModel.class);
        detailsModel.mutableLiveData.observe(this, detail -> {
            // A detail that is null or has no video address leaves the player empty.
            if (detail != null && !TextUtils.isEmpty(detail.getVideo())) {
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = detail.getVideo();
                model.title = detail.getTitle();
                player.playWithModel(model);
            }
        });
        detailsModel.request(getIntent().getStringExtra("param"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released here; onPause only pauses it.
        player.release();
        super.onDestroy();
    }
}
