/*
 * Keeps the one application object that other code reaches through getInstance. onCreate sets it,
 * loads the levels and starts the looping track if the music preference is on. startBgMusic and
 * stopBgMusic share one bgMusic player: stop releases it, and the next start builds a new one.
 * playSound makes a short-lived player for each effect, and backToLogin clears the task and
 * reopens MainActivity.
 */
package com.lansarix.game.color.cn;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lansarix.game.color.cn.activity.MainActivity;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.GameData;

/**
 * Loads the level data at start and plays the background music and the game sounds.
 */
public class MyApplication extends Application {

    /**
     * Stays null until onCreate has run.
     */
    private static MyApplication instance;
    /**
     * Null while music is stopped or could not be created. While it is set, startBgMusic reuses
     * it, so a second call only resumes the same track.
     */
    private MediaPlayer bgMusic;
    private int userState;
    private int eventCount;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before level loading, so getInstance already answers for any code that runs
        // after this point.
        instance = this;
        GameData.getInstance().loadLevels(this);
        if (AppPrefs.getInstance().isBgMusicOn(this)) {
            startBgMusic();
        }
    }

    public void startBgMusic() {
        if (bgMusic == null) {
            // create answers null when the device can't play the file; the game then stays silent.
            bgMusic = MediaPlayer.create(this, R.raw.bg_music);
            if (bgMusic == null) {
                return;
            }
            bgMusic.setLooping(true);
        }
        bgMusic.start();
    }

    public void stopBgMusic() {
        if (bgMusic != null) {
            // A released player can't be started again, so the field is cleared and the next
            // startBgMusic creates a fresh one.
            bgMusic.release();
            bgMusic = null;
        }
    }

    /**
     * 2: a hint was bought, 3: a level was passed. Nothing plays while sound is off.
     */
    public void playSound(int sound) {
        if (!AppPrefs.getInstance().isSoundOn(this)) {
            return;
        }
        // Any value other than 2 plays the pass sound, so 3 and any unknown code sound the same.
        MediaPlayer player = MediaPlayer.create(this, sound == 2 ? R.raw.sound_hint : R.raw.sound_pass);
        if (player == null) {
            return;
        }
        // Each effect has its own player, so sounds can overlap. Releasing each player when it
        // finishes keeps players from piling up.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Ends the session's screens and opens MainActivity, which starts a new session.
     */
    public void backToLogin() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes the existing screens, so back can't return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Counts the player's unlock events (1: a level unlocked with diamonds).
     */
    public void recordEvent(int event) {
        eventCount++;
    }

    /**
     * 1 once the player has unlocked a star, by stars or by payment.
     */
    public void setUserState(int state) {
        userState = state;
    }
}
