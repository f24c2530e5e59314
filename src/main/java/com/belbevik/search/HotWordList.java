package com.belbevik.search;

import java.util.List;

/**
 * Keyword suggestions for the typed text.
 */
public class HotWordList {

    private List<String> resultdata;

    public List<String> getResultdata() {
        return resultdata;
    }
}
