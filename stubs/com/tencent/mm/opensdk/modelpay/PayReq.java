// Stand-in for the WeChat SDK's pay request (billing stand-in): the fields the app fills before sending.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    /** "Sign=WXPay" */
    public String packageValue;
    public String sign;
}
