// Stands in for ShareSDK's platform (social sharing): there is no app here to share to, so share checks the
// params and answers the listener, posted to the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.tencent.qq.QQ;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** onError when a title is missing, a QQ share lacks its titleUrl or a web page its url; onComplete otherwise. */
    public void share(ShareParams params) {
        final String missing = params.title == null ? "title"
                : QQ.NAME.equals(name) && params.titleUrl == null ? "titleUrl"
                : params.shareType == SHARE_WEBPAGE && params.url == null ? "url" : null;
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (missing != null) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException(missing + " is missing"));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private String title, text, url, imageUrl, titleUrl, siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
