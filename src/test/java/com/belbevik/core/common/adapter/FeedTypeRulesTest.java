package com.belbevik.core.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AnalyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's rules: the widget type string selects the bean AnalyUtils builds and the row code
 * CommonNewsBean gives it; an unknown type becomes the empty row 500.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTypeRulesTest {

    private static List<CommonNewsBean> parse(String infos) {
        List<CommonNewsBean> list = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":" + infos + "}", list);
        return list;
    }

    @Test
    public void typeStringsPickBeanAndRowCode() {
        List<CommonNewsBean> rows = parse("[{\"id\":\"1\",\"type\":\"article\",\"title\":\"a\"},"
                + "{\"id\":\"2\",\"type\":\"ad\"},"
                + "{\"id\":\"3\",\"type\":\"article-5\",\"title\":\"c\"},"
                + "{\"id\":\"4\",\"type\":\"widget_more\"},"
                + "{\"id\":\"5\",\"type\":\"no_such_widget\"}]");

        assertEquals(5, rows.size());
        assertTrue(rows.get(0) instanceof NewsBean);
        assertEquals(100, rows.get(0).getCommonNewsItemType());
        assertTrue(rows.get(1) instanceof AdBean);
        assertEquals(105, rows.get(2).getCommonNewsItemType());
        assertEquals(36, rows.get(3).getCommonNewsItemType());
        assertEquals(CommonNewsType.TYPE_NULL, rows.get(4).getCommonNewsItemType());
    }

    @Test
    public void threeImageArticleNeedsThreeThumbnails() {
        List<CommonNewsBean> rows = parse("[{\"id\":\"1\",\"type\":\"article-2\",\"thumbnails\":[\"a\",\"b\",\"c\"]},"
                + "{\"id\":\"2\",\"type\":\"article-2\",\"thumbnails\":[\"a\"]}]");

        assertEquals(102, rows.get(0).getCommonNewsItemType());
        assertEquals(100, rows.get(1).getCommonNewsItemType());
    }

    @Test
    public void anElementWithoutTypeEndsTheList() {
        List<CommonNewsBean> rows = parse("[{\"id\":\"1\",\"type\":\"article\"},{\"id\":\"2\"},{\"id\":\"3\",\"type\":\"article\"}]");

        assertEquals(1, rows.size());
    }
}
