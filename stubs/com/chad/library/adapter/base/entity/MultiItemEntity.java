/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the item-type contract that
 * BaseMultiItemQuickAdapter reads to pick a row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
