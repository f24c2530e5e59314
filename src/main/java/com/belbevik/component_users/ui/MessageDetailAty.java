/*
 * Shows one notice passed in the intent extra "item" and, if it is unread, asks the server to mark
 * it read. Both view models are app-scoped, so the read-message live data may already hold a
 * response from a previous detail screen. Its value at entry is remembered and skipped by
 * identity. When a new response with code 1 arrives, the notice id is posted to the message view
 * model so the list can update.
 */
package com.belbevik.component_users.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.MessageViewModel;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageDetailAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.img_icon)
    ImageView imgIcon;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;
    @BindView(R2.id.txt_content)
    TextView txtContent;
    private UsersViewModel usersViewModel;
    private MessageViewModel messageViewModel;
    private NoticeEntity noticeEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_message_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.message_detail));
        usersViewModel = getAppScopeVm(UsersViewModel.class);
        messageViewModel = getAppScopeVm(MessageViewModel.class);
        noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("item");

        // A response already held by the app-scoped live data belongs to an earlier screen.
        final JsonObject earlierResponse = usersViewModel.readMessageLiveData.getValue();
        usersViewModel.readMessageLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // Comparison is by identity, not equals, so a new response with identical content
                // still counts.
                if (jsonObject != null && jsonObject != earlierResponse && noticeEntity != null
                        && jsonObject.get("code").getAsInt() == 1) {
                    //已读后，更新列表数据
                    messageViewModel.messageIsReadData.postValue(noticeEntity.getId());
                }
            }
        });

        if (noticeEntity != null) {
            // Read notices send no request, so the observer only ever sees the earlier value, if
            // any, and posts nothing.
            if (noticeEntity.getRead() == 0) {
                //未读，把消息置成已读
                JsonObject object = new JsonObject();
                object.addProperty("id", noticeEntity.getId());
                // The body is JSON of the form {"id": notice id}.
                RequestBody body = RequestBody.create(object.toString(),
                        MediaType.parse("application/json"));
                usersViewModel.readMessage(body);
            }

            // The modulo wraps icon codes onto the icon table; with four images, an icon of 6
            // selects index 2.
            imgIcon.setImageResource(MessageIcon.imgs[noticeEntity.getIcon() % MessageIcon.imgs.length]);
            txtTitle.setText(noticeEntity.getTitle());
            txtContent.setText(noticeEntity.getBody());
            // createAt is treated as seconds. The L suffix makes the product long, so large second
            // counts cannot overflow int.
            txtTime.setText(TimeUtils.millis2String(noticeEntity.getCreateAt() * 1000L,
                    "MM-dd HH:mm:ss"));
        }
    }
}
