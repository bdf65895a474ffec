/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item with sub items that
 * BaseQuickAdapter.expand / collapse show and hide below it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Its depth in the tree (0 for a top item). */
    int getLevel();
}
