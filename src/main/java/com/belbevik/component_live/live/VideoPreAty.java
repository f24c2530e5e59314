package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;

/**
 * A video row's preview (AtyIntent "videopre": the video's address as "param"): plays it.
 */
@Route(path = "/videopre/LiveAty")
public class VideoPreAty extends BaseAty {
    SuperPlayerView player;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_short_video;
    }

    @Override
    protected void init() {
        player = findViewById(R.id.short_video_player);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = getIntent().getStringExtra("param");
        player.playWithModel(model);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
