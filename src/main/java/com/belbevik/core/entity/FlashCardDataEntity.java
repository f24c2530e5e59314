package com.belbevik.core.entity;

import java.util.ArrayList;

/**
 * Reply of the flash card account request.
 */
public class FlashCardDataEntity {

    private ArrayList<FlashCardAccountEntity> list;

    public ArrayList<FlashCardAccountEntity> getList() {
        return list;
    }
}

