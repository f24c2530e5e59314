/*
 * Builds a bar of three equal-width text buttons in code: comments, likes and favourites. showView
 * must run before any tap. It stores the BottomViewBean that the tap handlers read, and on its
 * first call it gets the activity's CommonBaseViewModel and observes its like, unlike, favourite
 * and unfavourite results. A like or favourite tap checks sign-in and calls the view model. The
 * bar changes only when an observed result arrives; that result writes the new state into the
 * current bean and redraws the texts through updateAllNumber.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareParam;

/**
 * The bottom bar of a detail page: comments (opens the comment list), likes and favourites with
 * their counts. Liking and favouriting need a signed-in user and go to the server; the bar shows
 * the new state once the server has taken it.
 */
public class CommonDiscusBottomView extends LinearLayout {

    private final TextView commentView;
    private final TextView likeView;
    private final TextView favoriteView;
    /**
     * Set by showView and updateAllNumber. The click handlers and the observers both read and
     * change it, so showView must come before any tap.
     */
    private BottomViewBean bean;
    /**
     * Created only on the first showView. Later calls keep this view model and its observers, even
     * when they pass another activity.
     */
    private CommonBaseViewModel viewModel;

    public CommonDiscusBottomView(Context context) {
        this(context, null);
    }

    public CommonDiscusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        commentView = addButton(context);
        likeView = addButton(context);
        favoriteView = addButton(context);
        commentView.setOnClickListener(v -> ARouter.getInstance().build("/common/DiscussAty")
                .withString("id", bean.id)
                .withString("classifyKey", bean.type)
                .navigation());
        // liked == 1 means already liked, so the tap undoes the like; otherwise it adds one. The
        // current count goes along, read through count, so "" or non-numeric text is sent as 0.
        likeView.setOnClickListener(v -> {
            if (isLoggedIn("点赞")) {
                if (bean.liked == 1) {
                    viewModel.articleCancleLike(bean.id, count(bean.likenum));
                } else {
                    viewModel.articleLike(bean.id, count(bean.likenum));
                }
            }
        });
        // Cancelling needs only the type and id, while adding also sends the title and opentype.
        favoriteView.setOnClickListener(v -> {
            if (isLoggedIn("收藏")) {
                if (bean.isfavorite == 1) {
                    viewModel.customCancleFavorites(bean.type, bean.id);
                } else {
                    viewModel.customFavorites(bean.title, bean.opentype, bean.id, bean.type);
                }
            }
        });
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        // 24 raw pixels above and below, not dp.
        button.setPadding(0, 24, 0, 24);
        // Width 0 with weight 1 splits the width equally; a GONE button takes no share, so the
        // visible ones widen.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * Shows the item's bar and acts on its taps for the activity.
     */
    public void showView(AppCompatActivity activity, BottomViewBean bean) {
        this.bean = bean;
        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(CommonBaseViewModel.class);
            // The like results carry the new count from the view model. The favourite results'
            // data is ignored, and only the state flips.
            viewModel.mLikeLiveData.observe(activity, num -> setLiked(1, num));
            viewModel.unlikeData.observe(activity, num -> setLiked(0, num));
            viewModel.favoritesData.observe(activity, data -> setFavorite(1));
            viewModel.unfavoritesData.observe(activity, data -> setFavorite(0));
        }
        // Only the exact string "0" hides a button; null or any other value shows it.
        commentView.setVisibility("0".equals(bean.allowComment) ? GONE : VISIBLE);
        likeView.setVisibility("0".equals(bean.allowLike) ? GONE : VISIBLE);
        updateAllNumber(bean);
    }

    /**
     * Shows the counts and states of the bean, keeping the bar's item.
     */
    public void updateAllNumber(BottomViewBean bean) {
        this.bean = bean;
        // For example, a likenum of " 12 " shows "点赞 12", and "abc" shows "点赞 0".
        commentView.setText("评论 " + count(bean.commentnum));
        likeView.setText((bean.liked == 1 ? "已赞 " : "点赞 ") + count(bean.likenum));
        favoriteView.setText(bean.isfavorite == 1 ? "已收藏" : "收藏");
    }

    /**
     * Writes into whichever bean was set last, so a result that arrives after the item changed
     * lands on the new item.
     */
    private void setLiked(int liked, int num) {
        bean.liked = liked;
        bean.likenum = String.valueOf(num);
        updateAllNumber(bean);
    }

    private void setFavorite(int isfavorite) {
        bean.isfavorite = isfavorite;
        updateAllNumber(bean);
    }

    /**
     * Hides the comment button (true), where the page shows no comments, or shows it again.
     */
    public void invisibleBtn(boolean invisible) {
        commentView.setVisibility(invisible ? GONE : VISIBLE);
    }

    /**
     * Signed in means BaseApp holds a user entity; without one, PointUtil.toLogin gets the
     * action's name and the tap does nothing more.
     */
    private static boolean isLoggedIn(String from) {
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(from);
            return false;
        }
        return true;
    }

    private static int count(String num) {
        try {
            return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The item the bar acts on: ids, counts, the reader's like (1) and favourite (1) state, what
     * to share, and whether likes and comments are allowed ("0" hides them).
     */
    public static class BottomViewBean {
        /**
         * Only likenum, liked and isfavorite change after construction; the observers rewrite
         * them.
         */
        private final String id;
        private final String cateid;
        private final String title;
        private final String opentype;
        private final String type;
        private String likenum;
        private final String commentnum;
        private int liked;
        private int isfavorite;
        private final ShareParam shareParam;
        private final String allowLike;
        private final String allowComment;
        private String publishTime;
        private String copyfrom;
        private String catename;
        private String author;

        public BottomViewBean(String id, String cateid, String title, String opentype, String type,
                              String likenum, String commentnum, int liked, int isfavorite,
                              ShareParam shareParam, String allowLike, String allowComment) {
            this.id = id;
            this.cateid = cateid;
            this.title = title;
            this.opentype = opentype;
            this.type = type;
            this.likenum = likenum;
            this.commentnum = commentnum;
            this.liked = liked;
            this.isfavorite = isfavorite;
            this.shareParam = shareParam;
            this.allowLike = allowLike;
            this.allowComment = allowComment;
        }

        /**
         * A TV or radio programme: its item type, then the opentype its favourite opens with;
         * likes and comments allowed.
         */
        public BottomViewBean(String id, String cateid, String title, String type, String opentype,
                              String likenum, String commentnum, int liked, int isfavorite,
                              ShareParam shareParam) {
            // This constructor takes type before opentype, the reverse of the first one, and swaps
            // them back here. Its null allow flags keep both the like and comment buttons visible.
            this(id, cateid, title, opentype, type, likenum, commentnum, liked, isfavorite, shareParam, null, null);
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
