/*
 * Int constants for the reply input view's display mode: default and reply.
 */
package com.norlevik.hdms.app.model.livestreaming;

public interface ReplyInputViewType {
    // 回复输入视图的展示类型
    public int ReplyInputViewTypeDefault = 0;
    public int ReplyInputViewTypeRelpy = 1;
}
