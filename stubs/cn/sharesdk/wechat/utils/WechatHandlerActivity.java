// Stand-in for ShareSDK's WechatHandlerActivity (not rebuilt). The request comes from the intent:
// extra "wx_req_type" = "launch" or "show"; for "show", extra "wx_ext_info" becomes a
// WXAppExtendObject. The matching hook is called, then the activity finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQ_TYPE = "wx_req_type";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final String REQ_LAUNCH = "launch";
    public static final String REQ_SHOW = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent == null ? null : intent.getStringExtra(EXTRA_REQ_TYPE);
        WXMediaMessage msg = new WXMediaMessage();
        if (REQ_LAUNCH.equals(type)) {
            onGetMessageFromWXReq(msg);
        } else if (REQ_SHOW.equals(type)) {
            String info = intent.getStringExtra(EXTRA_EXT_INFO);
            if (info != null) {
                WXAppExtendObject obj = new WXAppExtendObject();
                obj.extInfo = info;
                msg.mediaObject = obj;
            }
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
