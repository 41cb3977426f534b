// Stand-in for WeChat's WXMediaMessage (not rebuilt): the payload of a WeChat request.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
