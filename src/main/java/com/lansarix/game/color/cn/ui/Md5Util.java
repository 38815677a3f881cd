/*
 * Produces a lowercase hex MD5 digest of a string with a suffix appended.
 */
package com.lansarix.game.color.cn.ui;

import com.simmytech.game.pixel.cn.utils.EncryptUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static Md5Util instance;

    // Hex MD5 of the input with the app's suffix appended; empty when MD5 is unavailable
    public static String md5(String text) {
        // Appending the suffix from EncryptUtil means the result differs from a plain MD5 of the
        // text.
        String input = text + EncryptUtil.getInstance().getString();
        String str;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] digest = md5.digest(input.getBytes());
            int digestLength = digest.length;
            str = "";
            for (int i = 0; i < digestLength; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff". A
                // single digit gets a leading zero, so 10 gives "0a", and the 16 bytes always make
                // 32 characters.
                String hexDigest = Integer.toHexString(digest[i] & 0xFF);
                if (hexDigest.length() == 1)
                    str = str + "0" + hexDigest;
                else
                    str = str + hexDigest;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            str = "";
        }
        return str;

    }
}
