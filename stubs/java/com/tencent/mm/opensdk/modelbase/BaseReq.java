// Stands in for the WeChat open SDK's request base (no WeChat app or payment service here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
