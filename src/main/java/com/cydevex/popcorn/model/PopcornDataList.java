/*
 * Mutable wrapper for a list of AbsPopItemFunc items; the list is null until setItemList stores
 * the list as given.
 */
package com.cydevex.popcorn.model;

import com.cydevex.popcorn.funcs.AbsPopItemFunc;

import java.util.List;

public class PopcornDataList {
    private List<AbsPopItemFunc> itemList;

    public List<AbsPopItemFunc> getItemList() {
        return itemList;
    }

    public void setItemList(List<AbsPopItemFunc> itemList) {
        this.itemList = itemList;
    }
}
