/*
 * Static helpers over four SharedPreferences files: login, game, common (rating) and setting.
 * Every write opens its file, edits and saves with commit, so the value is stored when the method
 * returns. Login state is one integer type: 0 when absent, 1 for a temporary user and 2 for a full
 * user. isLoggedIn accepts 1 or 2, while isNotLoggedIn is false only for 2. Game progress is kept
 * per level as Gson JSON, keyed by the level id's decimal string, and read back through
 * GameProgressTypeToken.
 */
package com.lansarix.game.color.cn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.lansarix.game.color.cn.bean.GameProgress;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class AppPrefs {

    private static AppPrefs instance;
    /**
     * File names: login holds user data, game holds progress and indexes, common holds rating
     * counters, and setting holds sound flags.
     */
    private static String key_login = "name_login";
    private static String key_game = "name_game";
    private static String key_common = "name_common";
    private static String key_setting = "name_setting";
    /**
     * The public user keys are also the Bundle keys that getUser fills, so callers read that
     * Bundle with these constants.
     */
    public static String userIdKey = "user_id";
    private static String key_logintype = "login_type";
    private static String key_rate_status = "rate_status";
    private static String key_rate_count = "rate_count";
    public static String userTokenKey = "user_token";
    public static String userNameKey = "user_name";
    public static String userPhotoKey = "user_photo";
    private static String key_starindex = "star_index";
    private static String key_levelindex = "level_index";
    private static String key_bgmusic = "bg_music";
    private static String key_sound = "sound";

    /**
     * The instance is needed only for getProgress, the one non-static method.
     */
    public static AppPrefs getInstance() {
        if (instance == null)
            instance = new AppPrefs();
        return instance;
    }

    // Returns true when the count reaches 2 and the app has not been rated yet
    public static boolean incrementRateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_common, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Example: a stored count of 1 with no rated flag writes 2 and returns true. The next call
        // writes 3 and returns false, so the prompt fires once per reset. The count keeps growing
        // even after rating.
        int count = preferences.getInt(key_rate_count, 0) + 1;
        boolean isRated = !preferences.getBoolean(key_rate_status, false) && count == 2;
        editor.putInt(key_rate_count, count);
        editor.commit();
        return isRated;
    }

    /**
     * Back at 0, two more increments can trigger the prompt again, unless markRated has set the
     * flag.
     */
    public static void resetRateCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_common, Context.MODE_PRIVATE).edit();
        editor.putInt(key_rate_count, 0);
        editor.commit();
    }

    /**
     * Nothing here clears rate_status, so from now on incrementRateCount returns false.
     */
    public static void markRated(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_common, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key_rate_status, true);
        editor.commit();
    }

    public static void saveUser(Context context, int userId, String userToken, String userName, String userImage) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_login, Context.MODE_PRIVATE).edit();
        editor.putInt(userIdKey, userId);
        editor.putString(userTokenKey, userToken);
        editor.putString(userNameKey, userName);
        editor.putString(userPhotoKey, userImage);
        // saveUser writes type 2 and saveTempUser writes type 1. Once clearUser clears the file,
        // the type reads 0.
        editor.putInt(key_logintype, 2);
        editor.commit();
    }

    public static void clearUser(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_login, Context.MODE_PRIVATE).edit();
        // clear wipes the whole login file, not just the type, so getUser afterwards returns its
        // defaults.
        editor.clear();
        editor.commit();
    }

    public static boolean isNotLoggedIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_login, Context.MODE_PRIVATE);
        int type = preferences.getInt(key_logintype, 0);
        // A temporary user (type 1) counts as not logged in here, though isLoggedIn treats it as
        // logged in.
        if (type != 2)
            return true;
        return false;
    }

    public static void saveTempUser(Context context, int userId, String userToken) {
        // Only id, token and type are written, so a name and photo saved earlier by saveUser
        // remain.
        SharedPreferences.Editor editor = context.getSharedPreferences(key_login, Context.MODE_PRIVATE).edit();
        editor.putInt(userIdKey, userId);
        editor.putString(userTokenKey, userToken);
        editor.putInt(key_logintype, 1);
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_login, Context.MODE_PRIVATE);
        int type = preferences.getInt(key_logintype, 0);
        if (type == 0)
            return false;
        return true;
    }

    public static Bundle getUser(Context context) {
        Bundle bundle = new Bundle();
        try {
            SharedPreferences preferences = context.getSharedPreferences(key_login, Context.MODE_PRIVATE);
            // Missing entries come back as id -1 and empty strings.
            bundle.putInt(userIdKey, preferences.getInt(userIdKey, -1));
            bundle.putString(userTokenKey, preferences.getString(userTokenKey, ""));
            bundle.putString(userNameKey, preferences.getString(userNameKey, ""));
            bundle.putString(userPhotoKey, preferences.getString(userPhotoKey, ""));
        } catch (NullPointerException e) {
            // Entries put before the exception stay; this fallback writes only id and token, so
            // name and photo may be absent rather than empty.
            bundle.putInt(userIdKey, -1);
            bundle.putString(userTokenKey, "");
        }
        return bundle;
    }

    public static void saveProgress(Context context, GameProgress gameProgress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_game, Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(gameProgress);
        // Saving the same level id again replaces its earlier JSON. Numeric keys do not collide
        // with the star_index and level_index keys in the same file.
        editor.putString(String.valueOf(gameProgress.getLevelId()), json);
        editor.commit();
    }

    public static void removeProgress(Context context, int levelId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_game, Context.MODE_PRIVATE).edit();
        editor.remove(String.valueOf(levelId));
        editor.commit();
    }

    public static void saveStarIndex(Context context, int starIndex) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_game, Context.MODE_PRIVATE).edit();
        editor.putInt(key_starindex, starIndex);
        editor.commit();
    }

    public static int getStarIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_game, Context.MODE_PRIVATE);
        // Reads 0 until saveStarIndex has run.
        return preferences.getInt(key_starindex, 0);
    }

    public static void saveLevelIndex(Context context, int levelGroup, int levelIndex) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_game, Context.MODE_PRIVATE).edit();
        // The group number is appended to the key, so group 3 is stored under level_index3 and
        // each group keeps its own index.
        editor.putInt(key_levelindex + levelGroup, levelIndex);
        editor.commit();
    }

    public static int getLevelIndex(Context context, int levelGroup) {
        SharedPreferences preferences = context.getSharedPreferences(key_game, Context.MODE_PRIVATE);
        // A group that was never saved reads 0.
        return preferences.getInt(key_levelindex + levelGroup, 0);
    }

    /**
     * Instance method, so callers reach it through getInstance(); it reads the key that
     * saveProgress writes.
     */
    public final GameProgress getProgress(Context context, int levelId) {
        SharedPreferences preferences = context.getSharedPreferences(key_game, Context.MODE_PRIVATE);
        String s = preferences.getString(String.valueOf(levelId), "");
        // Returns null when the level was never saved or was removed by removeProgress.
        if (!TextUtils.isEmpty(s)) {
            // The TypeToken subclass carries the GameProgress type into Gson for deserialization.
            Type type = new GameProgressTypeToken().getType();
            return new Gson().fromJson(s, type);
        }
        return null;
    }

    public static void setBgMusic(Context context, boolean isPlay) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_setting, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key_bgmusic, isPlay);
        editor.commit();
    }

    public static void setSound(Context context, boolean isPlay) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key_setting, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key_sound, isPlay);
        editor.commit();
    }

    /**
     * Both sound settings default to on when they have never been written.
     */
    public static boolean isBgMusicOn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_setting, Context.MODE_PRIVATE);
        return preferences.getBoolean(key_bgmusic, true);
    }

    public static boolean isSoundOn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(key_setting, Context.MODE_PRIVATE);
        return preferences.getBoolean(key_sound, true);
    }
}
