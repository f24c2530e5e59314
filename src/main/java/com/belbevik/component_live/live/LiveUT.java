package com.belbevik.component_live.live;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.LiveDetailEditDialog;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean;
import com.belbevik.component_live.live.components.LiveReleaseRefreshVM;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.FileResultBean;
import com.belbevik.core.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posting to a live room's feed: the reporter writes the text that goes with the picked media,
 * the media are uploaded, then the item is sent with their addresses and the feed reloads.
 */
public class LiveUT {

    private static final String[] TYPES = {"", "Photo", "Video", "Audio"};

    public static void to(ArrayList<LiveReleaseMediaBean> items, String liveID) {
        LiveDetailEditDialog dialog = new LiveDetailEditDialog(ActivityUtils.getTopActivity(), "");
        dialog.setOnSendListener(msg -> {
            List<Map<String, Object>> gallery = new ArrayList<>();
            for (LiveReleaseMediaBean item : items) {
                if (item.getMediaType() < 1 || item.getMediaType() > 3 || item.getPath().isEmpty()) continue;
                Map<String, Object> media = new HashMap<>();
                media.put("type", TYPES[item.getMediaType()]);
                media.put("url", item.getPath());
                gallery.add(media);
            }
            send(dialog, liveID, msg, gallery, 0);
        });
        dialog.show();
    }

    /**
     * Uploads the gallery's files one after another, each returned address in the place of its
     * path, then sends the item; after a failed upload nothing is sent and the dialog stays open.
     */
    private static void send(LiveDetailEditDialog dialog, String liveID, String msg, List<Map<String, Object>> gallery, int next) {
        if (next < gallery.size()) {
            FileBurstUtils.upLoadFileResultData.observeForever(new Observer<List<FileResultBean>>() {
                @Override
                public void onChanged(List<FileResultBean> files) {
                    FileBurstUtils.upLoadFileResultData.removeObserver(this);
                    if (files != null && !files.isEmpty()) {
                        gallery.get(next).put("url", files.get(0).getMediaOnlineUrl());
                        send(dialog, liveID, msg, gallery, next + 1);
                    }
                }
            });
            FileBurstUtils.uploadFile((String) gallery.get(next).get("url"), dialog.getContext(), "");
            return;
        }
        LiveRepository.instance().addLiveRelease(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() != 1) {
                    ToastUtils.showShort(response.getMsg());
                    return;
                }
                dialog.dismiss();
                BaseVMProvider.getAppVM(LiveReleaseRefreshVM.class).mLiveReleaseRefreshData.postValue(true);
            }
        }, liveID, msg, JSONUtils.toJson(gallery));
    }
}
