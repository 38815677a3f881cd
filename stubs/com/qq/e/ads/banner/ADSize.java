// Stand-in for the ad service's banner size (no ad network here).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
