/*
 * Checks that a day-live feed row with an empty items array takes its title from the app-scoped
 * WidgetLiveListModel. The test builds the feed through BaseWidgetProviderTest.feed and holds on
 * to row 0's title view. It then puts a parsed WidgetLiveBean into the model's loadMutableLiveData
 * and waits for the title text to change. The local server is started once for the whole class.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.belbevik.sd.LocalServer;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily live row of a module that came without items shows the live its widget's reply
 * brings.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLiveListProviderTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void aRowWithoutItemsShowsItsWidgetsReply() {
        // The row and the bean below both carry widgetid 71.
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"d1\",\"type\":\"widget_dayLive\",\"widgetid\":71,\"items\":[]}]");
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title);

        // The reply goes straight into the shared model's LiveData rather than coming from a
        // request the test makes.
        BaseVMProvider.getAppVM(WidgetLiveListModel.class).loadMutableLiveData.setValue(
                new Gson().fromJson("{\"id\":\"l7\",\"widgetid\":71,\"title\":\"今日直播\",\"video\":\"https://example.invalid/live.m3u8\"}", WidgetLiveBean.class));

        LocalServer.await(() -> "今日直播".equals(title.getText().toString()));
    }
}
