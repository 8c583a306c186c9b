/*
 * Handles the battery info screen's clicks: back, the per-core clock list, and opening the
 * settings, charge-optimising and junk screens with the app's slide-in.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.util.DeviceInfo;

import com.protect.saver2016.R;

/** Every click of the battery info screen. */
class InfoClickListener implements View.OnClickListener {
    private final BatteryInfoActivity activity;

    InfoClickListener(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                activity.onBackPressed();
                break;
            case R.id.ll_current_clock_btn:
                // shows a row per two cores with each core's current clock, or hides them all
                boolean show = activity.llClock2.getVisibility() != View.VISIBLE;
                View[] rows = {activity.llClock2, activity.llClock4, activity.llClock6, activity.llClock8};
                TextView[] clocks = {activity.cpu0cl, activity.cpu1cl, activity.cpu2cl, activity.cpu3cl, activity.cpu4cl, activity.cpu5cl, activity.cpu6cl, activity.cpu7cl};
                for (int i = 0; i < clocks.length; i++) {
                    // Only cores below cpuCore get text. Each row's visibility is decided by its
                    // even-numbered first core, so with 6 cores rows 0 to 2 show and row 3 stays
                    // hidden.
                    if (show && i < activity.cpuCore)
                        clocks[i].setText(DeviceInfo.getCurrentClock(i));
                    if (i % 2 == 0)
                        rows[i / 2].setVisibility(show && i < activity.cpuCore ? View.VISIBLE : View.GONE);
                }
                activity.imgClock.setImageResource(show ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
                break;
            case R.id.icon_setting:
                // Request 2 returns a result to the activity; -1 below starts the screen without
                // one.
                open(new Intent(activity, SettingActivity.class), 2);
                break;
            case R.id.btn_save_battery:
                // KILL false keeps the process alive when FastChargeActivity closes, and OPTIMIZE
                // true makes it change Wi-Fi and brightness per the stored options.
                open(new Intent(activity, FastChargeActivity.class).putExtra("KILL", false).putExtra("OPTIMIZE", true), -1);
                break;
            case R.id.btn_cool_down:
                open(new Intent(activity, CleanJunkActivity.class).putExtra("KILL", false), -1);
                break;
        }
    }

    /** Opens a screen, for a result when request is 0 or more, with the app's slide-in. */
    private void open(Intent intent, int request) {
        activity.startActivityForResult(intent, request);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
    }
}
