// Stand-in for the Weibo SDK's BaseMediaObject (com.sina.weibo.sdk.api): content of a Weibo share.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
