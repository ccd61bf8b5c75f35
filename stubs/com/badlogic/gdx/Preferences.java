// Stand-in for libGDX: key/value preferences (kept in Android SharedPreferences by the backend).
package com.badlogic.gdx;

/**
 * Lacks remove, clear and get, all of which libGDX's Preferences offers.
 */
public interface Preferences {
    Preferences putBoolean(String key, boolean value);
    Preferences putInteger(String key, int value);
    Preferences putLong(String key, long value);
    Preferences putFloat(String key, float value);
    Preferences putString(String key, String value);
    boolean getBoolean(String key, boolean defValue);
    int getInteger(String key, int defValue);
    long getLong(String key, long defValue);
    float getFloat(String key, float defValue);
    String getString(String key, String defValue);
    default boolean getBoolean(String key) { return getBoolean(key, false); }
    default float getFloat(String key) { return getFloat(key, 0); }
    default String getString(String key) { return getString(key, ""); }
    boolean contains(String key);
    void flush();

}
