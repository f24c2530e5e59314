/*
 * Maps the card type names in content data to the integer view types that the providers return,
 * with 0 for any name it does not know.
 */
package com.belbevik.core.flashcard;

import java.util.HashMap;
import java.util.Map;

public class FlashCardType {
    public static final String TYPE_ARTICLE_NAME = "article";
    public static final String TYPE_ARTICLE_IMAGE_NAME = "article_image";
    public static final String TYPE_VIDEO_NAME = "video";
    public static final String TYPE_RADIO_NAME = "radio";
    public static final String TYPE_TV_NAME = "tv";

    public static final int TYPE_NOE_EXIST = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_ARTICLE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_RADIO = 4;
    public static final int TYPE_TV = 5;


    /**
     * Filled once by the static block with the five name constants as keys.
     */
    private static Map<String, Integer> map = new HashMap<>();

    static {
        map.put(TYPE_ARTICLE_NAME, TYPE_ARTICLE);
        map.put(TYPE_ARTICLE_IMAGE_NAME, TYPE_ARTICLE_IMAGE);
        map.put(TYPE_VIDEO_NAME, TYPE_VIDEO);
        map.put(TYPE_RADIO_NAME, TYPE_RADIO);
        map.put(TYPE_TV_NAME, TYPE_TV);
    }

    /**
     * The lookup is case-sensitive and unknown or null names give 0: "video" gives 3, while
     * "Video" or null gives TYPE_NOE_EXIST.
     */
    public static int getType(String typeName) {

        if (map.containsKey(typeName)) {
            return map.get(typeName);
        } else {
            return TYPE_NOE_EXIST;
        }
    }

}
