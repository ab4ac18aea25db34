package com.norlevik.hdms.app.model.event;

/**
 * 微信支付成功事件通知
 */
public class OnWechatPaySuccessEvent {
}
