// Stand-in for libGDX: Preferences on Android SharedPreferences (puts are written on flush).
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;

class AndroidPreferences implements Preferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    AndroidPreferences(SharedPreferences prefs) { this.prefs = prefs; }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public Preferences putBoolean(String key, boolean value) { edit().putBoolean(key, value); return this; }
    public Preferences putInteger(String key, int value) { edit().putInt(key, value); return this; }
    public Preferences putLong(String key, long value) { edit().putLong(key, value); return this; }
    public Preferences putFloat(String key, float value) { edit().putFloat(key, value); return this; }
    public Preferences putString(String key, String value) { edit().putString(key, value); return this; }
    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    public int getInteger(String key, int defValue) { return prefs.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    public boolean contains(String key) { return prefs.contains(key); }

    public void flush() {
        if (editor != null) {
            // commit() writes before it returns. libGDX calls apply(), which writes in the
            // background.
            editor.commit();
            editor = null;
        }
    }
}
