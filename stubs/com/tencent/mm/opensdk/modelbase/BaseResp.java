// Stand-in for the WeChat SDK's answer (billing stand-in): errCode 0 paid, -2 cancelled, -1 no answer.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
