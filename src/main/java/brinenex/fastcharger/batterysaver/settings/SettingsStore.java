package brinenex.fastcharger.batterysaver.settings;

import android.content.Context;
import android.content.SharedPreferences;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.util.SaveModeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's stored settings, all kept as strings in the shared preferences named ActivityQC.prefsName.
 * Every key a screen reads has a default, so a fresh install reads a value for each; UNPLUG_PASS has
 * none and reads null until the user stores a password.
 */
public class SettingsStore {

    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        DEFAULTS.put("THEMES", "1");
        DEFAULTS.put("TEMP_UNIT", "1");
        DEFAULTS.put("FAST_CHARGE_IS_RUNNING", "false");
        // timeout seconds _ volume _ vibrate _ flash alert _ blink speed
        DEFAULTS.put("UNPLUG_REMIN", "false");
        DEFAULTS.put("UNPLUG_REMIN_SETTINGS_VALUE", "15_7_ON_OFF_3");
        DEFAULTS.put("SAVE_MODE_WILL_RUN", "1");
        DEFAULTS.put("BATTERY_SAVE_LEVEL", "20%");
        // stored save modes: key=name,key=name
        DEFAULTS.put("SAVE_MODES", "");
        DEFAULTS.put("FIRST_SHOW", "true");
        DEFAULTS.put("SKIP_WIFI_ON", "true");
        DEFAULTS.put("AUTO_BRIGHTESS_ON", "true");
        DEFAULTS.put("AUTO_RUN_FAST_CHARGE", "true");
        DEFAULTS.put("AUTO_OPEN_BATTERY_DOCTTOR", "true");
        DEFAULTS.put("AUTO_RUN_BATTERY_SAVE", "true");
        DEFAULTS.put("AUTO_OPEN_BATTERY_SAVE", "true");
        DEFAULTS.put("SKILL_WHEN_TURN_OFF", "false");
        DEFAULTS.put("SHOW_NOTIFI_TOOLBAR", "false");
    }

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(ActivityQC.prefsName, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // A stored value wins over the default. A key with neither reads null.
        return preferences.getString(key, DEFAULTS.get(key));
    }

    public void setValue(String key, String value) {
        // commit() writes before returning, on the caller's thread, so a read straight after sees
        // the value.
        preferences.edit().putString(key, value).commit();
    }

    /** The save modes stored under the given key; a null key gives all of them. */
    public ArrayList findSaveModes(String key) {
        ArrayList modes = new ArrayList();
        // An empty SAVE_MODES splits to one empty string. It has no "=" and is skipped, so the
        // list is empty.
        for (String mode : getValue("SAVE_MODES").split(",")) {
            // Limit 2 splits at the first "=" only: "5=Night=B" gives key "5" and name "Night=B".
            // A comma always ends an entry.
            String[] parts = mode.split("=", 2);
            if (parts.length == 2 && (key == null || parts[0].equals(key))) {
                modes.add(new SaveModeEntry(parts[0], parts[1]));
            }
        }
        return modes;
    }
}
