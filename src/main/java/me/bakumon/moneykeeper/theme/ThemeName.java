/*
 * Keeps ten named preset colours in a LinkedHashMap filled once in the static block, so
 * getPresetColors iterates them in the order they were put, blue first and grey last.
 */
package me.bakumon.moneykeeper.theme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named preset theme colours, offered by the theme colour chooser.
 */
public final class ThemeName {
    public static final ThemeName INSTANCE = new ThemeName();

    private static final Map<String, Integer> PRESET_COLORS = new LinkedHashMap<>();

    static {
        PRESET_COLORS.put("blue", 0xFF2F6FDE);
        PRESET_COLORS.put("indigo", 0xFF3F51B5);
        PRESET_COLORS.put("purple", 0xFF7B3FC4);
        PRESET_COLORS.put("pink", 0xFFC2185B);
        PRESET_COLORS.put("red", 0xFFC62828);
        PRESET_COLORS.put("orange", 0xFFB8541A);
        PRESET_COLORS.put("brown", 0xFF795548);
        PRESET_COLORS.put("green", 0xFF2E7D32);
        PRESET_COLORS.put("teal", 0xFF0F7A73);
        PRESET_COLORS.put("grey", 0xFF546E7A);
    }

    private ThemeName() {
    }

    public static Map<String, Integer> getPresetColors() {
        // Hands out the shared map itself, so a change made by any caller is seen by every later
        // one.
        return PRESET_COLORS;
    }
}
