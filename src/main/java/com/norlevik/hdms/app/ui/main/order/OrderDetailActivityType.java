/*
 * Modes of the order detail screen: placing an order, or viewing one.
 */
package com.norlevik.hdms.app.ui.main.order;

public enum OrderDetailActivityType {
    OrderDetailActivityTypeCreate,          //下单订单详情
    OrderDetailActivityTypeView             //订单中信查看订单详情
}
