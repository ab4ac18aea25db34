/*
 * Filters which messages a list shows: all, read only, or unread only.
 */
package com.norlevik.hdms.app.ui.main.fragment.msg;

public enum MessageStatus {
    /**
     * 所有
     */
    MessageStatusAll,
    /**
     * 已读
     */
    MessageStatusRead,
    /**
     * 未读
     */
    MessageStatusUnRead,
}
