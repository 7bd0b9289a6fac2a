// Stands in for ShareSDK's WechatMoments platform (social sharing): only its name is used.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
