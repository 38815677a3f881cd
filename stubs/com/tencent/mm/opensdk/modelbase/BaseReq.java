// Stand-in for the WeChat SDK's request base type (billing stand-in).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
