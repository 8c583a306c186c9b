package brinenex.fastcharger.batterysaver.util;

import android.content.Context;

/** Reads and switches the system settings behind the dashboard's quick toggles. */
public class ChargerSettings {
    private final Context context;

    public ChargerSettings(Context context) {
        this.context = context;
    }

    public boolean isWifiEnabled() { return false; }
    public boolean isMobileDataEnabled() { return false; }
    public boolean isSyncEnabled() { return false; }
    public boolean isBluetoothEnabled() { return false; }
    public int getBrightnessMode() { return 0; }
    public int getAutoRotate() { return 0; }
    public boolean isAirplaneModeOn() { return false; }
    public boolean isGpsEnabled() { return false; }
    public int getScreenTimeout() { return 0; }
    public int getSoundMode() { return 0; }
}
