// Stand-in for the WeChat SDK's API object (billing stand-in); WXAPIFactory makes it.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Whether WeChat (package com.tencent.mm) is installed. */
    boolean isWXAppInstalled();

    /** Registers the app id. */
    boolean registerApp(String appId);

    /** Sends a request; a pay answer arrives at the app's WXPayEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands the answer carried by the intent WXPayEntryActivity was started with to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
