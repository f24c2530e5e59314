/*
 * Adapts a comment list owned by its caller to an ExpandableListView: each comment is a group row,
 * and each entry of its replyList is a child row. The caller fills the list and calls
 * notifyDataSetChanged. Praise taps go back to the caller's listener, which sends the request and
 * updates the comment.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevik.componentcommon.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The comments of DiscussFragment: one group per comment (avatar, name, text, time and a praise
 * button), one child per reply to it.
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Receives a tap on the praise button of a comment.
     */
    public interface OnPraiseListener {
        void onPraise(CommentBean comment);
    }

    /**
     * This is the caller's list itself, not a copy, so DiscussFragment's changes show once it
     * calls notifyDataSetChanged.
     */
    private final List<CommentBean> comments;
    private final OnPraiseListener onPraiseListener;

    public CommentExpandAdapter(List<CommentBean> comments, OnPraiseListener onPraiseListener) {
        this.comments = comments;
        this.onPraiseListener = onPraiseListener;
    }

    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null replyList counts as zero replies, so a comment without replies gets no child rows
        // instead of failing.
        List<CommentBean> replies = comments.get(groupPosition).getReplyList();
        return replies == null ? 0 : replies.size();
    }

    @Override
    public CommentBean getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public CommentBean getChild(int groupPosition, int childPosition) {
        // This is only reached for positions that getChildrenCount reported, so replyList is
        // non-null here.
        return comments.get(groupPosition).getReplyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every field below is set again so that no value from the
        // comment it showed before remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.common_discuss_item, parent, false);
        CommentBean comment = getGroup(groupPosition);
        ImageView avatar = view.findViewById(R.id.discuss_item_avatar);
        // The avatar placeholder shows while the image of loginImg loads.
        Glide.with(avatar).load(comment.getLoginImg()).placeholder(R.drawable.avatar).into(avatar);
        ((TextView) view.findViewById(R.id.discuss_item_name)).setText(comment.getLoginName());
        ((TextView) view.findViewById(R.id.discuss_item_content)).setText(comment.getCommentContent());
        ((TextView) view.findViewById(R.id.discuss_item_time)).setText(comment.getCreateTime());
        TextView praise = view.findViewById(R.id.discuss_item_praise);
        praise.setText(String.valueOf(comment.getPraiseCount()));
        // The button is selected only when isPraise is 1, and any other value shows it unselected.
        praise.setSelected(comment.getIsPraise() == 1);
        // The listener is set again on each bind so that it refers to this row's comment and not
        // to the comment the recycled row last showed.
        praise.setOnClickListener(v -> onPraiseListener.onPraise(comment));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.common_discuss_reply_item, parent, false));
        CommentBean reply = getChild(groupPosition, childPosition);
        // A reply is shown as its writer, the name it is addressed to and its text, filled into
        // the common_discuss_reply string.
        view.setText(view.getContext().getString(R.string.common_discuss_reply, reply.getLoginName(),
                reply.getAtLoginName(), reply.getCommentContent()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reply rows cannot be selected, and the fragment handles only taps and long presses on
        // comment rows.
        return false;
    }
}
