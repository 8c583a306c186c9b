/*
 * Handles the dashboard's clicks. Navigation, tip and stage clicks act and return at once.
 * Quick-setting toggles go through ChargerSettings, and when a toggle reports that it did not
 * switch, or has no direct switch, the matching system settings screen opens instead. Every
 * quick-setting click ends by redrawing the toggle icons.
 */
package brinenex.fastcharger.batterysaver;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import brinenex.fastcharger.batterysaver.activity.SettingActivity;
import brinenex.fastcharger.batterysaver.util.ChargerSettings;

import com.protect.saver2016.R;

import java.util.Arrays;

/** Every click the dashboard registers. */
class ButtonClickListener implements View.OnClickListener {
    /** The screen timeouts, in milliseconds, that have icons. */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};
    private final QuickChargeFragment fragment;

    ButtonClickListener(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens a screen for request 10; KILL false keeps the app alive when that screen closes. */
    private void open(Class<?> screen) {
        // Started through the activity, so the result goes to ActivityQC.onActivityResult, which
        // hands it on to the fragment.
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), screen).putExtra("KILL", false), 10);
    }

    @Override
    public void onClick(View v) {
        ChargerSettings settings = fragment.chargerSettings;
        // switched stays false for data, airplane and GPS, which only open their screen; sync sets
        // it true itself, so it opens none.
        boolean switched = false;
        String screen = null;
        switch (v.getId()) {
        case R.id.icon_menu: open(SettingActivity.class); return;
        case R.id.fl_progress_battery_info: open(BatteryInfoActivity.class); return;
        case R.id.fl_ram_info: open(CleanJunkActivity.class); return;
        case R.id.button_start: fragment.toggleFastCharge(); return;
        case R.id.ll_btn_charging_tip:
            new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.qc_tips).setMessage(R.string.qc_tips_text)
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        case R.id.img_quick_charging: Toast.makeText(fragment.getActivity(), R.string.qc_stage_quick, Toast.LENGTH_LONG).show(); return;
        case R.id.img_full_charging: Toast.makeText(fragment.getActivity(), R.string.qc_stage_full, Toast.LENGTH_LONG).show(); return;
        case R.id.img_trickle_charging: Toast.makeText(fragment.getActivity(), R.string.qc_stage_trickle, Toast.LENGTH_LONG).show(); return;
        case R.id.button_wifi:
            // The setters return whether the change took effect; false falls through to opening
            // the screen below.
            switched = settings.setWifiEnabled(!settings.isWifiEnabled());
            screen = Settings.ACTION_WIFI_SETTINGS;
            break;
        case R.id.button_data: screen = Settings.ACTION_DATA_ROAMING_SETTINGS; break;
        case R.id.button_sync:
            settings.setSyncEnabled(!settings.isSyncEnabled());
            switched = true;
            break;
        case R.id.button_bluetooth:
            switched = settings.setBluetoothEnabled(!settings.isBluetoothEnabled());
            screen = Settings.ACTION_BLUETOOTH_SETTINGS;
            break;
        case R.id.button_brightness:
            // Brightness mode and auto-rotate flip between 0 and 1 by subtracting from 1.
            switched = settings.setBrightnessMode(1 - settings.getBrightnessMode());
            screen = Settings.ACTION_DISPLAY_SETTINGS;
            break;
        case R.id.button_rotate:
            switched = settings.setAutoRotate(1 - settings.getAutoRotate());
            screen = Settings.ACTION_DISPLAY_SETTINGS;
            break;
        case R.id.button_air: screen = Settings.ACTION_AIRPLANE_MODE_SETTINGS; break;
        case R.id.button_gps: screen = Settings.ACTION_LOCATION_SOURCE_SETTINGS; break;
        case R.id.button_lock_screen:
            // The next value; any value without an icon starts over at the first.
            int i = Arrays.binarySearch(TIMEOUTS, settings.getScreenTimeout());
            // binarySearch gives the index when found and a negative value otherwise, which max
            // turns into 0. For example, 60000 is index 2, so 120000 follows; 1800000 wraps to
            // 15000; 45000 gives -3, so 15000.
            switched = settings.setScreenTimeout(TIMEOUTS[Math.max(i + 1, 0) % TIMEOUTS.length]);
            screen = Settings.ACTION_DISPLAY_SETTINGS;
            break;
        case R.id.button_sound:
            // Sound mode cycles 0, 1, 2 and back to 0.
            switched = settings.setSoundMode((settings.getSoundMode() + 1) % 3);
            screen = Settings.ACTION_SOUND_SETTINGS;
            break;
        }
        if (!switched) {
            settings.openSettings(screen);
        }
        // Reached after every quick-setting click, whether it switched directly or opened a
        // screen.
        fragment.refreshToggleIcons();
    }
}
