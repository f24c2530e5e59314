package com.belbevik.componentsubscibe.rank;

import java.util.List;

/**
 * One page of accounts: the rank list, the accounts of an add-subscription category and the
 * user's followed accounts all come in this shape.
 */
public class BaseSubBean {

    private List<RankTitle> lists;

    public List<RankTitle> getLists() {
        return lists;
    }
}
