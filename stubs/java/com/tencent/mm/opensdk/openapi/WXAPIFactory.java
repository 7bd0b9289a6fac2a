// Stands in for the WeChat open SDK's WXAPIFactory: there is no WeChat app here to take a request, so sendReq
// answers false and nothing is paid. Test hook, for test code only: set nextSendReqResult to true and the next
// sendReq answers true (WeChat took the request) once.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static volatile boolean nextSendReqResult;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            /** Registers the app id; false for an empty one. */
            public boolean registerApp(String appId) {
                return appId != null && !appId.isEmpty();
            }

            public boolean sendReq(BaseReq req) {
                boolean result = nextSendReqResult;
                nextSendReqResult = false;
                return result;
            }
        };
    }
}
