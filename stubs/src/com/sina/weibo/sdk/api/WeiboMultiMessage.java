// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api): a share with text, image and media.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
