package com.belbevik.core.entity;

import java.util.ArrayList;

/**
 * Reply of the flash card content request: the cards of one account.
 */
public class FlashCardContentData {

    private ArrayList<FlashCardContentEntity> list;

    public ArrayList<FlashCardContentEntity> getList() {
        return list;
    }
}

