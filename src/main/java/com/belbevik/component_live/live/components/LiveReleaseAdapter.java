package com.belbevik.component_live.live.components;

import androidx.annotation.NonNull;

import com.belbevik.component_live.R;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * The rows of a live room's text-and-picture feed: the items of its pages and those pushed on the
 * websocket, all LiveReleaseBean.
 */
public class LiveReleaseAdapter extends BaseProviderMultiAdapter<CommonNewsBean> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveReleaseAdapter() {
        addItemProvider((BaseItemProvider) new LiveReleaseContentProvider());
        addChildClickViewIds(R.id.live_release_edit, R.id.live_release_delete, R.id.live_release_media_volume);
    }

    @Override
    protected int getItemType(@NonNull List<? extends CommonNewsBean> data, int position) {
        return 1000;
    }
}
