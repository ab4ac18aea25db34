package com.norlevik.hdms.app.ui.main.live.constant;

/**
 * Live application and broadcast states; values 0 to 7 are compared as plain ints.
 */
public interface LiveType {
    
        int Idle=0; //当前账号并未被审核
        int ApplySuccess=1; //申请成功
        int ApplyReject=2; //申请被拒绝
        int ApplyFail=3; //申请失败
        int Appling=4; //申请审核中
        int ApplyCancel=5; //申请被取消
        int Living=6; //正在直播
        int End=7; //直播结束
    
}
