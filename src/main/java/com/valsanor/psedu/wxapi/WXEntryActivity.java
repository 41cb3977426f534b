/*
 * Handles WeChat callbacks through the ShareSDK handler activity base class. A request for a
 * message from WeChat starts this app's own launch activity. A request to show a message shows a
 * short toast with the extra info of an app-extend object, and ignores a null message or any other
 * media type.
 */
package com.valsanor.psedu.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		// 从微信打开时启动本应用
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(launchIntent);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		if (wxMediaMessage != null){
			WXMediaMessage.IMediaObject mediaObject = wxMediaMessage.mediaObject;
			if (mediaObject != null && mediaObject instanceof WXAppExtendObject) {
				WXAppExtendObject appExtend = (WXAppExtendObject) mediaObject;
				Toast.makeText(this, appExtend.extInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
