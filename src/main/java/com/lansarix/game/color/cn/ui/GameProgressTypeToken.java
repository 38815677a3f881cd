/*
 * Records the GameProgress type for Gson when getProgress parses stored JSON.
 */
package com.lansarix.game.color.cn.ui;

import com.lansarix.game.color.cn.bean.GameProgress;
import com.google.gson.reflect.TypeToken;

final class GameProgressTypeToken extends TypeToken<GameProgress> {
    GameProgressTypeToken() {
    }
}
