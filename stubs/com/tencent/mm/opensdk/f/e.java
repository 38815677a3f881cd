// Stand-in for the WeChat SDK's API factory (billing stand-in).
package com.tencent.mm.opensdk.f;

import android.content.Context;

public class e {
    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2(context, appId);
    }
}
