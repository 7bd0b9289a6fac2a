// Stands in for ShareSDK (social sharing): there is no app here to share to.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    /** Nothing to set up without the platforms' apps. */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for a name that isn't one. */
    public static Platform getPlatform(Context context, String name) {
        return Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME).contains(name) ? new Platform(name) : null;
    }
}
