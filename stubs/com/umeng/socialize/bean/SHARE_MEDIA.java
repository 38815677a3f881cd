// Stand-in for the social sign-in service's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three of the library's many platforms.
     */
    WEIXIN, QQ, SINA
}
