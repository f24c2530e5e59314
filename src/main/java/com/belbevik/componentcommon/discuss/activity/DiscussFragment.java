/*
 * Keeps one list of loaded comments, shared with CommentExpandAdapter. load asks CommentRepository
 * for a page, replaces or extends the list, expands every group and sets the pull-to-refresh state
 * from the returned total. The item comes from the arguments and can be replaced later through the
 * app-scope CommentParamViewModel, which reloads page 1. A successful post or block also reloads
 * page 1, while a praise changes the comment in place. Every user action starts with the signedIn
 * check.
 */
package com.belbevik.componentcommon.discuss.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.vm.CommentParamViewModel;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * The comments of one item (ID, of kind CLASSKEY, in column COLUMNKEY), a page at a time, newest
 * first, with their replies. HEAD "1" shows the title bar of the comment screen, "2" (the live
 * comment tab) the input bar on top; otherwise the count bar. Posting, replying (tap a comment),
 * praising, reporting and blocking (long press) need a signed-in user. The TV detail screen hands
 * the item of the program it plays through CommentParamViewModel.
 */
@Route(path = ArouterFgtPath.FRA_DIS_AROUTER_PATH)
public class DiscussFragment extends BaseFragment {
    /**
     * The number of comments per page. With a total of 25, pages 1 to 3 bring 10, 10 and 5, and
     * after page 3 the list reaches the total and load-more ends.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The platform value sent with every list, post, report and block request.
     */
    private static final String PLATFORM = "android";
    /**
     * The source tag passed to the login screen when an action needs a signed-in user.
     */
    private static final String FROM = "discuss_from";

    @BindView(R2.id.discuss_head_common)
    RelativeLayout layoutCommon;
    @BindView(R2.id.discuss_head_layout)
    RelativeLayout layoutHead;
    @BindView(R2.id.discuss_head_text)
    TextView textNumber;
    @BindView(R2.id.discuss_head_close)
    ImageView imageClose;
    @BindView(R2.id.discuss_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.discuss_pinglun_edit)
    TextView editText;
    @BindView(R2.id.discuss_commentexpandalelistview)
    ExpandableListView commentExpandableListView;
    @BindView(R2.id.img_left)
    ImageView imageLeft;
    @BindView(R2.id.img_right)
    ImageView imageRight;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.discuss_head_pinglun)
    LinearLayout headPingLun;
    @BindView(R2.id.discuss_text_layout)
    LinearLayout bottomPingLun;
    @BindView(R2.id.discuss_flush)
    TextView textFlush;

    private String programId;
    private String classifyKey;
    private String columnKey;
    /**
     * The last page that loaded successfully, and load-more asks for the page after it. It only
     * changes in onSdSuccess, so after a failed request the same page is asked for again.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter, and each change below is followed by
     * notifyDataSetChanged.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private CommentExpandAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.common_discuss_fragment;
    }

    @Override
    protected void initView() {
        // Without arguments an empty Bundle is used, so every key reads as null, and programId
        // stays empty until CommentParamViewModel sends one.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        programId = args.getString(ArouterFgtPath.FRA_DIS_AROUTER_ID);
        classifyKey = args.getString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY);
        columnKey = args.getString(ArouterFgtPath.FRA_DIS_AROUTER_COLUMNKEY);
        String head = args.getString(ArouterFgtPath.FRA_DIS_AROUTER_HEAD);

        // With head "1", only the common title bar and the bottom input show. With "2", only the
        // top input bar shows. Any other value, including null, shows the count bar and the bottom
        // input.
        layoutCommon.setVisibility("1".equals(head) ? View.VISIBLE : View.GONE);
        layoutHead.setVisibility("1".equals(head) || "2".equals(head) ? View.GONE : View.VISIBLE);
        headPingLun.setVisibility("2".equals(head) ? View.VISIBLE : View.GONE);
        bottomPingLun.setVisibility("2".equals(head) ? View.GONE : View.VISIBLE);
        imageClose.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        textFlush.setVisibility(View.GONE);
        String title = args.getString(ArouterFgtPath.FRA_DIS_AROUTER_TITLE);
        // An empty or missing title falls back to the default comment title.
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.common_discuss_title) : title);
        imageLeft.setOnClickListener(v -> requireActivity().finish());

        // input(null) starts a new top-level comment rather than a reply.
        headPingLun.setOnClickListener(v -> input(null));
        editText.setOnClickListener(v -> input(null));

        adapter = new CommentExpandAdapter(comments, this::praise);
        commentExpandableListView.setAdapter(adapter);
        // Returning true consumes the tap, so tapping a comment opens a reply instead of
        // collapsing the comment's replies.
        commentExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            input(comments.get(groupPosition));
            return true;
        });
        commentExpandableListView.setOnItemLongClickListener((parent, v, position, id) -> {
            // The flat position counts comment and reply rows together, so it is converted first.
            // Only a long press on a comment row opens the menu, and on a reply row the event is
            // left unhandled.
            long packed = commentExpandableListView.getExpandableListPosition(position);
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                return false;
            }
            more(comments.get(ExpandableListView.getPackedPositionGroup(packed)));
            return true;
        });
        // Pulling to refresh reloads page 1 and replaces the list, while load-more asks for the
        // page after the last one loaded.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(page + 1));
    }

    @Override
    protected void initViewModel() {
        // Each value posted there switches this fragment to that item and reloads from page 1.
        getAppScopeVm(CommentParamViewModel.class).commentParam.observe(getViewLifecycleOwner(), this::setCommentParam);
    }

    @Override
    protected void loadInitData() {
        load(1);
    }

    /**
     * All three fields are replaced together, and a key missing from the map sets its field to
     * null.
     */
    private void setCommentParam(Map<String, String> param) {
        programId = param.get(ArouterFgtPath.FRA_DIS_AROUTER_ID);
        classifyKey = param.get(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY);
        columnKey = param.get(ArouterFgtPath.FRA_DIS_AROUTER_COLUMNKEY);
        load(1);
    }

    /**
     * Asks for page p; page 1 replaces the list, a later one is added to it.
     */
    private void load(int p) {
        // No request is made while there is no item id.
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        CommentRepository.instance().requestCommentAll(programId, classifyKey, BaseApp.orgid, PLATFORM, p, PAGE_SIZE, columnKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // A null smartRefreshLayout is taken to mean the view is gone, and then nothing is
                // updated.
                if (smartRefreshLayout == null) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                // A failed status or a missing data object shows the service's message and ends
                // load-more as failed.
                JsonObject data = dataOf(response);
                if (data == null) {
                    smartRefreshLayout.finishLoadMore(false);
                    return;
                }
                List<CommentBean> list = new Gson().fromJson(data.get("list"), new TypeToken<List<CommentBean>>() {
                }.getType());
                // page advances only here, after a successful answer.
                page = p;
                // Page 1 replaces the list, so a refresh, or a reload after posting or blocking,
                // drops the comments shown before.
                if (p == 1) {
                    comments.clear();
                }
                comments.addAll(list);
                adapter.notifyDataSetChanged();
                // Every group, including those of earlier pages, is expanded again, so replies
                // always show under their comment.
                for (int i = 0; i < comments.size(); i++) {
                    commentExpandableListView.expandGroup(i);
                }
                int total = data.get("total").getAsInt();
                textNumber.setText(getString(R.string.common_discuss_number, total));
                // With a total of 23 and 20 comments loaded, load-more stays on. Once page 3 adds
                // 3 more, 23 >= 23 turns it off.
                if (comments.size() >= total) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String msg) {
                // Both finish calls run because the failed request may have been either a refresh
                // or a load-more.
                super.onError(msg);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Asks for the text of a new comment, or of a reply to the comment given.
     */
    private void input(CommentBean replyTo) {
        // signedIn has already sent a user without an account to login, so no input opens. Without
        // an item id there is nothing to comment on.
        if (!signedIn() || TextUtils.isEmpty(programId)) {
            return;
        }
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getChildFragmentManager(), "input");
        inputTextFragment.setTitle(replyTo == null ? getString(R.string.common_discuss_title)
                : getString(R.string.common_discuss_reply_to, replyTo.getLoginName()));
        inputTextFragment.setContentHint(getString(R.string.common_discuss_hint));
        inputTextFragment.setOnTextListener(text -> {
            // Text that is only whitespace is refused with a toast, but otherwise the untrimmed
            // text is what gets posted.
            if (TextUtils.isEmpty(text.trim())) {
                ToastUtils.showShort(R.string.common_discuss_empty);
                return;
            }
            // For a new comment, the parent key and the writer's id and name go as null. For a
            // reply, they come from the tapped comment.
            CommentRepository.instance().commonSaveContent(programId, text, classifyKey, BaseApp.orgid, PLATFORM, columnKey,
                    replyTo == null ? null : replyTo.getCommentKey(), replyTo == null ? null : replyTo.getLoginId(),
                    replyTo == null ? null : replyTo.getLoginName(), null, new BaseCallBack<JsonObject>() {
                        @Override
                        public void onSdSuccess(JsonObject response) {
                            if (dataOf(response) != null) {
                                // Reloading page 1 shows the new comment and the new total.
                                load(1);
                            }
                        }
                    });
        });
    }

    private void praise(CommentBean comment) {
        if (!signedIn()) {
            return;
        }
        BaseCallBack<JsonObject> callBack = new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // The local flag flips only after the service answers status 1, and the count
                // comes from the answer's data rather than being changed by one locally.
                if (statusOf(response) == 1) {
                    comment.setIsPraise(comment.getIsPraise() == 1 ? 0 : 1);
                    comment.setPraiseCount(response.get("data").getAsInt());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // The current flag picks the request: 1 cancels the praise, and any other value praises.
        if (comment.getIsPraise() == 1) {
            CommentRepository.instance().commonCancelPraise(comment.getCommentKey(), callBack);
        } else {
            CommentRepository.instance().commonPraise(comment.getCommentKey(), callBack);
        }
    }

    /**
     * Report or block the writer of the comment.
     */
    private void more(CommentBean comment) {
        if (!signedIn()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setItems(new String[]{getString(R.string.common_discuss_report), getString(R.string.common_discuss_block)}, (dialog, which) -> {
                    // Item 0 is report, and the other item is block.
                    if (which == 0) {
                        InputTextFragment inputTextFragment = new InputTextFragment();
                        inputTextFragment.show(getChildFragmentManager(), "input");
                        inputTextFragment.setTitle(getString(R.string.common_discuss_report));
                        inputTextFragment.setContentHint(getString(R.string.common_discuss_report_hint));
                        inputTextFragment.setOnTextListener(text -> CommentRepository.instance().commonReport(comment.getCommentKey(),
                                comment.getLoginName(), text, BaseApp.orgid, PLATFORM, new BaseCallBack<JsonObject>() {
                                    @Override
                                    public void onSdSuccess(JsonObject response) {
                                        if (statusOf(response) == 1) {
                                            ToastUtils.showShort(R.string.common_discuss_reported);
                                        }
                                    }
                                }));
                    } else {
                        CommentRepository.instance().commonSaveBlack(comment.getLoginId(), comment.getLoginName(), PLATFORM, new BaseCallBack<JsonObject>() {
                            @Override
                            public void onSdSuccess(JsonObject response) {
                                if (statusOf(response) == 1) {
                                    // After a successful block, the list reloads from page 1.
                                    load(1);
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Without a user entity, this opens login with FROM and returns false, so the caller stops.
     */
    private static boolean signedIn() {
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(FROM);
            return false;
        }
        return true;
    }

    private static int statusOf(JsonObject response) {
        JsonElement status = response.get("status");
        // A missing or non-primitive status counts as 0, so it is never treated as success.
        return status != null && status.isJsonPrimitive() ? status.getAsInt() : 0;
    }

    /**
     * The data object of a successful answer; otherwise null, and the message is shown.
     */
    private static JsonObject dataOf(JsonObject response) {
        JsonElement data = response.get("data");
        // Success needs status 1 and a data object, so status 1 without an object in data still
        // counts as a failure.
        if (statusOf(response) == 1 && data != null && data.isJsonObject()) {
            return data.getAsJsonObject();
        }
        // The message is shown only when it is present and primitive.
        JsonElement msg = response.get("msg");
        if (msg != null && msg.isJsonPrimitive()) {
            ToastUtils.showShort(msg.getAsString());
        }
        return null;
    }
}
