package com.norlevik.hdms.app.model.event;

/**
 * 微信支付失败事件通知
 */
public class OnWechatPayFailEvent {
}
