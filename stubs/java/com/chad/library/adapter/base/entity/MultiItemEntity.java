/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (the served 3.x has another API): a list item that names its view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
