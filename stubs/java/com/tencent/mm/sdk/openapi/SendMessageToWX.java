/* Stand-in for the unserved old WeChat SDK (libammsdk): sharing a message to a chat or to the
 * timeline. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
        public static final int WXSceneTimeline = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null;
        }
    }
}
