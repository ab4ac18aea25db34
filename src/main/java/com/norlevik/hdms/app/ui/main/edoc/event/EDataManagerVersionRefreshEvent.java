package com.norlevik.hdms.app.ui.main.edoc.event;

/**
 * 刷新版本
 */

public class EDataManagerVersionRefreshEvent {
}
