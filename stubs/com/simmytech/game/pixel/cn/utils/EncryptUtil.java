// Stand-in for the app's key helper: holds the fixed suffix the level-done key is hashed with (Md5Util and the
// game-server stand-in both read it from here).
package com.simmytech.game.pixel.cn.utils;

public final class EncryptUtil {
    private static final EncryptUtil INSTANCE = new EncryptUtil();

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public String getString() {
        return "lx7Q#colorLevel";
    }
}
