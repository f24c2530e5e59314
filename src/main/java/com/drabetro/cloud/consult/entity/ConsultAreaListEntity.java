package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The consult platform's main areas, handed to the consult search.
 */
public class ConsultAreaListEntity implements Serializable {
    private ArrayList<ConsultAreaItemEntity> areas;

    public ArrayList<ConsultAreaItemEntity> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<ConsultAreaItemEntity> areas) {
        this.areas = areas;
    }
}
