package com.norlevik.hdms.app.ui.main.edoc.event;

/**
 * 文档创建完成
 */

public class EDataCreateFinishEvent {
}
