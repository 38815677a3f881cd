// Stand-in for the ad service's error value (no ad network here).
package com.qq.e.comm.util;

public class AdError {
    public AdError(int code, String msg) {
    }
}
