/*
 * Checks of AnalyUtils.analysisList, which parses an infos array into CommonNewsBean rows and
 * gives each row a type. The parse helper wraps the array in the object shape the parser reads.
 */
package com.belbevik.core.common.adapter;

import static org.junit.Assert.assertEquals;

import com.belbevik.core.util.AnalyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's rules: a three-image article without three thumbnails falls back to the plain
 * article row; an element without a type is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTypeRulesTest {

    private static List<CommonNewsBean> parse(String infos) {
        List<CommonNewsBean> list = new ArrayList<>();
        // analysisList adds the rows to the list it is given instead of returning one.
        AnalyUtils.analysisList("{\"infos\":" + infos + "}", list);
        return list;
    }

    @Test
    public void threeImageArticleNeedsThreeThumbnails() {
        List<CommonNewsBean> rows = parse("[{\"id\":\"1\",\"type\":\"article-2\",\"thumbnails\":[\"a\",\"b\",\"c\"]},"
                + "{\"id\":\"2\",\"type\":\"article-2\",\"thumbnails\":[\"a\"]}]");

        // Both elements say article-2: the first has three thumbnails and keeps row type 102,
        // while the second has one and falls back to 100.
        assertEquals(102, rows.get(0).getCommonNewsItemType());
        assertEquals(100, rows.get(1).getCommonNewsItemType());
    }

    @Test
    public void anElementWithoutTypeIsSkipped() {
        List<CommonNewsBean> rows = parse("[{\"id\":\"1\",\"type\":\"article\"},{\"id\":\"2\"},{\"id\":\"3\",\"type\":\"article\"}]");

        // Of the three elements only the middle one lacks a type, so two rows remain and the
        // second of them is id 3.
        assertEquals(2, rows.size());
        assertEquals("3", rows.get(1).getId());
    }
}
