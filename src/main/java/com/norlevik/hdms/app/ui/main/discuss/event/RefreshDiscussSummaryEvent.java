package com.norlevik.hdms.app.ui.main.discuss.event;

/**
 * 刷新论坛个人统计的事件
 */
public class RefreshDiscussSummaryEvent {
}
