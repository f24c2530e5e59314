package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The consult platform's start data: its level of government (1 province, 2 city, 3 county).
 */
public class ConsultStartDataEntity implements Serializable {
    private int level;

    public int getLevel() {
        return level;
    }
}
