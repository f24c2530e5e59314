/*
 * Binds the views of the home video page to HomeVideoListFragment. The constructor looks up each
 * view by id in source, casts it to the type its field declares, stores it in the fragment, and
 * wires two taps through debouncing listeners. unbind reverses this: it nulls every field and
 * detaches both listeners, so the views can be released with the fragment's view. The two
 * clickable views are also kept here because unbind still needs them after the fragment's own
 * fields are gone.
 */
package com.belbevik.component_live.live.home_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_live.R;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;

/**
 * Copies the views of live_fragment_home_video_list into HomeVideoListFragment's fields and sends
 * the expand and collapse taps to openMore and closeMore. unbind clears both and may run only once
 * per binding.
 */
public class HomeVideoListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value then marks a binding that has already been undone.
     */
    private HomeVideoListFragment target;
    /**
     * Kept so that unbind can remove the collapse listener after the target's field has been
     * nulled.
     */
    private View homeVideoListDetailMoreRetractView;
    private View homeVideoListDetailMoreView;

    @UiThread
    public HomeVideoListFragment_ViewBinding(HomeVideoListFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and the method, when the layout lacks the id, so a renamed id
        // fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.home_video_list_detail_collapse, "field 'homeVideoListDetailMoreRetract' and method 'closeMore'");
        target.homeVideoListDetailMoreRetract = Utils.castView(view, R.id.home_video_list_detail_collapse, "field 'homeVideoListDetailMoreRetract'", TextView.class);
        homeVideoListDetailMoreRetractView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap
        // calls closeMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMore();
            }
        });
        // Views without a click handler are found and cast in one call; a view whose type differs
        // from the field's throws here.
        target.homeVideoListDetailMoreDesc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'homeVideoListDetailMoreDesc'", TextView.class);
        target.homeVideoListDetailMoreFrom = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'homeVideoListDetailMoreFrom'", TextView.class);
        target.homeVideoListDetailMoreTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'homeVideoListDetailMoreTitle'", TextView.class);
        target.homeVideoListDetailMorePlayNumber = Utils.findRequiredViewAsType(source, R.id.video_visits, "field 'homeVideoListDetailMorePlayNumber'", TextView.class);
        target.homeVideoListDetailMoreEditorOne = Utils.findRequiredViewAsType(source, R.id.video_editor_one, "field 'homeVideoListDetailMoreEditorOne'", TextView.class);
        target.homeVideoListDetailMoreEditorTwo = Utils.findRequiredViewAsType(source, R.id.video_editor_two, "field 'homeVideoListDetailMoreEditorTwo'", TextView.class);
        target.homeVideoListDetailMoreEditorThree = Utils.findRequiredViewAsType(source, R.id.video_editor_three, "field 'homeVideoListDetailMoreEditorThree'", TextView.class);
        target.homeVideoListDetailLl = Utils.findRequiredViewAsType(source, R.id.home_video_list_detail_ll, "field 'homeVideoListDetailLl'", LinearLayout.class);
        target.homeVideoListDetailBottom = Utils.findRequiredViewAsType(source, R.id.home_video_list_detail_bottom, "field 'homeVideoListDetailBottom'", ConstraintLayout.class);
        // Same steps as the collapse view: assign the field, keep the view for unbind, then attach
        // a debounced listener, this time calling openMore.
        view = Utils.findRequiredView(source, R.id.video_expand, "field 'homeVideoListDetailMore' and method 'openMore'");
        target.homeVideoListDetailMore = Utils.castView(view, R.id.video_expand, "field 'homeVideoListDetailMore'", TextView.class);
        homeVideoListDetailMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMore();
            }
        });
        target.mHomeListDetailTitle = Utils.findRequiredViewAsType(source, R.id.video_title_text, "field 'mHomeListDetailTitle'", TextView.class);
        // The layout must hold a HomeVideoListPlayerView, or a subclass, at this id, or the cast
        // fails when the page binds.
        target.mVerticalLivePlayer = Utils.findRequiredViewAsType(source, R.id.vertical_live_player, "field 'mVerticalLivePlayer'", HomeVideoListPlayerView.class);
        target.mHomeVideoShare = Utils.findRequiredViewAsType(source, R.id.home_video_share, "field 'mHomeVideoShare'", ImageView.class);
        target.mHomeVideoLike = Utils.findRequiredViewAsType(source, R.id.home_video_like, "field 'mHomeVideoLike'", ImageView.class);
        target.mHomeListLikeCount = Utils.findRequiredViewAsType(source, R.id.home_list_like_count, "field 'mHomeListLikeCount'", TextView.class);
        target.mHomeListCommentCount = Utils.findRequiredViewAsType(source, R.id.home_list_comment_count, "field 'mHomeListCommentCount'", TextView.class);
        target.mHomeVideoCover = Utils.findRequiredViewAsType(source, R.id.home_video_cover, "field 'mHomeVideoCover'", ImageView.class);
        target.mHomeVideoComment = Utils.findRequiredViewAsType(source, R.id.home_video_comment, "field 'mHomeVideoComment'", ImageView.class);
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    }

    /**
     * Call once, after the fragment's view is destroyed; a second call throws.
     */
    @Override
    public void unbind() {
        HomeVideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second call finds null and throws before it reaches the
        // fields that are already nulled.
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
        // object lives on.
        target.homeVideoListDetailMoreRetract = null;
        target.homeVideoListDetailMoreDesc = null;
        target.homeVideoListDetailMoreFrom = null;
        target.homeVideoListDetailMoreTitle = null;
        target.homeVideoListDetailMorePlayNumber = null;
        target.homeVideoListDetailMoreEditorOne = null;
        target.homeVideoListDetailMoreEditorTwo = null;
        target.homeVideoListDetailMoreEditorThree = null;
        target.homeVideoListDetailLl = null;
        target.homeVideoListDetailBottom = null;
        target.homeVideoListDetailMore = null;
        target.mHomeListDetailTitle = null;
        target.mVerticalLivePlayer = null;
        target.mHomeVideoShare = null;
        target.mHomeVideoLike = null;
        target.mHomeListLikeCount = null;
        target.mHomeListCommentCount = null;
        target.mHomeVideoCover = null;
        target.mHomeVideoComment = null;
        target.ivPoster = null;

        // The listeners are removed through the kept views, because the fragment's fields no
        // longer refer to them.
        homeVideoListDetailMoreRetractView.setOnClickListener(null);
        homeVideoListDetailMoreRetractView = null;
        homeVideoListDetailMoreView.setOnClickListener(null);
        homeVideoListDetailMoreView = null;
    }
}
