package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.component_short_videos.ShortVideoAty;
import com.belbevik.core.player.SuperPlayerModel;

/**
 * A video row's preview (AtyIntent "videopre": the video's address as "param"): plays it on the
 * short video screen's player.
 */
@Route(path = "/videopre/LiveAty")
public class VideoPreAty extends ShortVideoAty {

    @Override
    protected void init() {
        player = findViewById(R.id.short_video_player);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = getIntent().getStringExtra("param");
        player.playWithModel(model);
    }
}
