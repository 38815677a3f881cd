/*
 * Holds two typefaces loaded from app assets, so views can share them instead of loading the font
 * files again.
 */
package com.lansarix.game.color.cn.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.lansarix.game.color.cn.MyApplication;

public final class FontManager {
    private static FontManager instance;
    private Typeface lightTypeface;
    private Typeface mediumTypeface;

    /**
     * Created lazily on the first call.
     */
    public static FontManager getInstance() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    /**
     * Public, so constructing it directly loads both fonts again. MyApplication.getInstance() must
     * already be available when this runs.
     */
    public FontManager() {
        AssetManager assetManager = MyApplication.getInstance().getAssets();
        lightTypeface = Typeface.createFromAsset(assetManager, "font/font_light.otf");
        mediumTypeface = Typeface.createFromAsset(assetManager, "font/font_medium.otf");
    }

    public final Typeface getLightTypeface() {
        return this.lightTypeface;
    }

    public final Typeface getMediumTypeface() {
        return this.mediumTypeface;
    }
}
