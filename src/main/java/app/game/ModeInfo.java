/*
 * Describes a play mode as a parameter map in which the game and mode names are both the fixed
 * text Anime_Color and the level comes from getModeLevel.
 */
package app.game;

import java.util.HashMap;

import data.bean.MaterialEntity;

/**
 * Data class representing mode information
 */
public class ModeInfo {
    public MaterialEntity material;
    public int defaultLevel = -1;
    
    
    public ModeInfo(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }
    
    
    public HashMap<String, Object> toParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_name", getGameName());
        params.put("mode_name", getModeName());
        params.put("mode_level", getModeLevel());
        return params;
    }

    /**
     * An attached material's id wins; otherwise defaultLevel is used, with -1 meaning unset and
     * mapped to 1, so new ModeInfo(-1) reports level 1.
     */
    public int getModeLevel() {
        if (material != null)
            return material.id;
        return (defaultLevel != -1) ? defaultLevel : 1;
    }

    public String getGameName() {
        return "Anime_Color";
    }
    public String getModeName() {
        return "Anime_Color";
    }
}
