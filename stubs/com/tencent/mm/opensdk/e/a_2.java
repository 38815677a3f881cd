// Stand-in for the WeChat SDK's pay request (billing stand-in): the fields the app fills before sending.
package com.tencent.mm.opensdk.e;

public class a_2 {
    /** app id */
    public String a;
    /** partner id */
    public String b;
    /** prepay id */
    public String c;
    /** nonce */
    public String d;
    /** time stamp */
    public String e;
    /** package value, "Sign=WXPay" */
    public String f;
    /** sign */
    public String g;
}
