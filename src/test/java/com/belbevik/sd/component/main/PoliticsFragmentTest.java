package com.belbevik.sd.component.main;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The politics tab as the main screen creates it (the server's politics settings, the nav
 * entry's param as category): the shown tabs of the settings, the first tab listing the server's
 * questions of that tab, only those of the category when the nav entry names one; a settings
 * of one tab names it after that category.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Opens the tab with the settings from the server and the nav param; returns its tab. */
    private static PoliticsFragment open(String param) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoliticsViewModel settings = new ViewModelProvider(host).get(PoliticsViewModel.class);
        settings.requestPoliticsSetting();
        LocalServer.await(() -> settings.mCommentData.getValue() != null);

        PoliticsFragment politics = new PoliticsFragment(settings.mCommentData.getValue().getTab());
        Bundle bundle = new Bundle();
        bundle.putString("/politics/frag/PoliticsNetFragment/CATEID", param);
        politics.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, politics).commitNow();
        return politics;
    }

    /** Titles of the first tab's rows once they came. */
    private static List<String> firstTabRows(PoliticsFragment politics) {
        RecyclerView[] list = new RecyclerView[1];
        LocalServer.await(() -> {
            Fragment page = politics.getChildFragmentManager().findFragmentByTag("f0");
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.politics_net_recycler);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        CommonNewsAdapter adapter = (CommonNewsAdapter) list[0].getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            assertEquals(CommonNewsType.TYPE_POLITICS_NET, adapter.getItemViewType(i));
            titles.add(((NewsBean) adapter.getData().get(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void tabShowsTheShownTabsAndTheQuestionsOfTheFirst() {
        PoliticsFragment politics = open("");

        // politics.json: 已回复 is not shown; govask.json: the questions of GovAskNew
        assertEquals(Arrays.asList("最新问政", "热门问政"), texts(politics.magicIndicator, new ArrayList<>()));
        assertEquals(Arrays.asList("小区门口的公交站何时恢复？", "学校周边能否增设斑马线？", "夜间路灯不亮"), firstTabRows(politics));
    }

    @Test
    public void aCategoryFromTheNavListsOnlyItsQuestions() {
        PoliticsFragment politics = open("11");

        assertEquals(Arrays.asList("小区门口的公交站何时恢复？", "夜间路灯不亮"), firstTabRows(politics));
    }

    @Test
    public void aOneTabConfigTakesTheNameOfTheNavCategory() throws Exception {
        // a server whose politics settings hold a single tab
        File data = LocalServer.dataWith("politics.json", politics ->
                "{\"politics\": {\"tab\": [{\"title\": \"最新问政\", \"show\": true, \"type\": \"GovAskNew\"}]}}");
        LocalServer.onServer(data, () -> {
            PoliticsFragment politics = open("11");

            assertEquals(Arrays.asList("小区门口的公交站何时恢复？", "夜间路灯不亮"), firstTabRows(politics));
            assertEquals(Arrays.asList("交通"), texts(politics.magicIndicator, new ArrayList<>()));
        });
    }

    @Test
    public void aQuestionsPhotosOpenInThePreviewWithoutItsClip() throws Exception {
        // q1: two photos around a clip; q3: a clip before its one photo
        File data = LocalServer.dataWith("govask.json", s -> s
                .replace("\"id\": \"q1\",", "\"id\": \"q1\", \"gallery\": \"[{\\\"type\\\": \\\"Photo\\\", \\\"url\\\": \\\"a.png\\\"}, "
                        + "{\\\"type\\\": \\\"Audio\\\", \\\"url\\\": \\\"b.mp3\\\", \\\"param\\\": \\\"5\\\"}, {\\\"type\\\": \\\"Photo\\\", \\\"url\\\": \\\"c.png\\\"}]\",")
                .replace("\"id\": \"q3\",", "\"id\": \"q3\", \"gallery\": \"[{\\\"type\\\": \\\"Audio\\\", \\\"url\\\": \\\"d.mp3\\\", \\\"param\\\": \\\"5\\\"}, "
                        + "{\\\"type\\\": \\\"Photo\\\", \\\"url\\\": \\\"e.png\\\"}]\","));
        LocalServer.onServer(data, () -> {
            PoliticsFragment politics = open("");
            firstTabRows(politics);
            RecyclerView rows = politics.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.politics_net_recycler);
            RecyclerView grid = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.politics_net_item_recyclerview);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(Arrays.asList("a.png", "c.png"), previewed(1));

            rows.scrollToPosition(2);
            shadowOf(Looper.getMainLooper()).idle();
            rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.politics_net_item_oneimage_h).performClick();
            assertEquals(Arrays.asList("e.png"), previewed(0));
        });
    }

    /** The urls of the gallery the app opened, which starts at the given index. */
    private static List<String> previewed(int index) {
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(index, gallery.getIntExtra("index", -1));
        List<String> urls = new ArrayList<>();
        for (Parcelable image : gallery.getParcelableArrayListExtra("images")) urls.add(((GalleryImage) image).getUrl());
        return urls;
    }
}
