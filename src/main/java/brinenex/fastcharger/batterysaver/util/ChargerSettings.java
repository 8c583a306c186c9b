/*
 * Puts the system services and settings tables behind one object. Getters read the live state from
 * the system on every call. Screen timeout, brightness mode and rotation are written through
 * putSystem, which checks the write-settings grant first. Wi-Fi, Bluetooth and ringer have their
 * own checks, and sync is switched with no result.
 */
package brinenex.fastcharger.batterysaver.util;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads and switches the system settings behind the dashboard's quick toggles. A setter returns
 * false where the system does not let an app switch the setting.
 */
public class ChargerSettings {
    private final Context context;

    public ChargerSettings(Context context) {
        this.context = context;
    }

    private WifiManager wifi() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    /** Writes a Settings.System value when the user has let the app modify system settings. */
    private boolean putSystem(String name, int value) {
        // Before API 23 the write permission is granted at install and canWrite does not exist, so
        // the version test short-circuits. putInt's own false result is passed on when the write
        // fails.
        return (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context))
                && Settings.System.putInt(resolver(), name, value);
    }

    /**
     * action is a Settings intent action, such as Settings.ACTION_DISPLAY_SETTINGS.
     */
    public void openSettings(String action) {
        context.startActivity(new Intent(action));
    }

    public boolean isWifiEnabled() { return wifi().isWifiEnabled(); }
    public boolean isMobileDataEnabled() { return Settings.Global.getInt(resolver(), "mobile_data", 0) == 1; }
    public boolean isSyncEnabled() { return ContentResolver.getMasterSyncAutomatically(); }
    public boolean isBluetoothEnabled() { return BluetoothAdapter.getDefaultAdapter().isEnabled(); }
    /**
     * 0 is manual and 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC; a missing value reads as manual.
     */
    public int getBrightnessMode() { return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0); }
    public int getAutoRotate() { return Settings.System.getInt(resolver(), Settings.System.ACCELEROMETER_ROTATION, 0); }
    public boolean isAirplaneModeOn() { return Settings.Global.getInt(resolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0; }
    public boolean isGpsEnabled() {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * In milliseconds, for example 30000 for thirty seconds; a missing value reads as 0.
     */
    public int getScreenTimeout() { return Settings.System.getInt(resolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0); }
    /**
     * One of AudioManager.RINGER_MODE_SILENT (0), RINGER_MODE_VIBRATE (1) or RINGER_MODE_NORMAL
     * (2).
     */
    public int getSoundMode() { return audio().getRingerMode(); }

    /**
     * WifiManager.setWifiEnabled returns false for ordinary apps on Android 10 and later, so
     * callers must handle a false result.
     */
    public boolean setWifiEnabled(boolean on) { return wifi().setWifiEnabled(on); }
    public void setSyncEnabled(boolean on) { ContentResolver.setMasterSyncAutomatically(on); }
    /** From Android 12 switching needs a runtime grant the app does not ask for; from 13 it is refused. */
    public boolean setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On API 31 and later, && stops before enable() or disable() runs, so the adapter is left
        // untouched and false is returned.
        return Build.VERSION.SDK_INT < 31 && (on ? adapter.enable() : adapter.disable());
    }
    public boolean setBrightnessMode(int mode) { return putSystem(Settings.System.SCREEN_BRIGHTNESS_MODE, mode); }
    public boolean setAutoRotate(int on) { return putSystem(Settings.System.ACCELEROMETER_ROTATION, on); }
    public boolean setScreenTimeout(int millis) { return putSystem(Settings.System.SCREEN_OFF_TIMEOUT, millis); }

    /** Silent, vibrate and sound need Do Not Disturb access from Android 7 on. */
    public boolean setSoundMode(int mode) {
        // Without the grant the ringer is left unchanged and false is returned. setRingerMode
        // returns nothing, so true is returned once it has been called.
        if (Build.VERSION.SDK_INT >= 24 && !((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            return false;
        }
        audio().setRingerMode(mode);
        return true;
    }
}
