// Stand-in for WeChat's WXAppExtendObject (not rebuilt): app-extend payload with its info text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
