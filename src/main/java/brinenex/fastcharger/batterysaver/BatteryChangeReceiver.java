/*
 * Turns each battery-changed broadcast into the dashboard's numbers. It writes charge percent and
 * plug state into the fragment's fields and refreshes the labels and wave. It then either finishes
 * or advances the fast-charge display and starts the wheel animations. chargePercent, written
 * here, is the target BatteryInfoTask then reads on its background thread.
 */
package brinenex.fastcharger.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.protect.saver2016.R;

/** Brings the battery-changed broadcast into the dashboard's fields and views. */
class BatteryChangeReceiver extends BroadcastReceiver {
    private final QuickChargeFragment fragment;

    BatteryChangeReceiver(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Level scaled to percent by integer division, e.g. level 37 of scale 50 gives 74; the
        // scale default of 100 leaves a level that is already a percent unchanged.
        fragment.chargePercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        fragment.chargeState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean plugged = fragment.chargeState != 0;
        fragment.batteryInfoText.setText(fragment.chargePercent + "%");
        fragment.waveView.setProgressValue(fragment.chargePercent);
        // Rough estimate: 1.5 minutes per percent to full while plugged in, 6 per percent on battery.
        int minutes = plugged ? (int) ((ActivityQC.levelFull - fragment.chargePercent) * 1.5) : fragment.chargePercent * 6;
        // e.g. at 74% while plugged, (100 - 74) * 1.5 = 39 minutes shows as 0 hours 39 minutes;
        // unplugged, 74 * 6 = 444 shows as 7 hours 24 minutes.
        fragment.timeLeftText.setText(context.getString(R.string.qc_hours_minutes, minutes / 60, minutes % 60));
        fragment.timeLeftLabelText.setText(plugged ? R.string.qc_until_full : R.string.qc_time_left);
        switch (fragment.chargeState) {
        case 0: fragment.chargerTypeText.setText(R.string.qc_unplugged); break;
        case BatteryManager.BATTERY_PLUGGED_AC: fragment.chargerTypeText.setText(R.string.qc_ac); break;
        case BatteryManager.BATTERY_PLUGGED_USB: fragment.chargerTypeText.setText(R.string.qc_usb); break;
        // Any other non-zero plug value, such as BATTERY_PLUGGED_WIRELESS, lands here.
        default: fragment.chargerTypeText.setText(R.string.qc_wireless);
        }
        fragment.chargerTypeIcon.setImageResource(plugged ? android.R.drawable.ic_lock_idle_charging : android.R.drawable.ic_lock_idle_low_battery);
        // Reaching the full level ends fast charge only while it runs; in every other case the
        // progress display is just updated.
        if (fragment.fastChargeRunning && fragment.chargePercent >= ActivityQC.levelFull) {
            fragment.markChargeFinished();
        } else {
            fragment.updateChargeProgress();
        }
        // The battery wheel moves to the new level; the first broadcast also fills the RAM wheel.
        new BatteryInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (fragment.isFirstRun) {
            fragment.isFirstRun = false;
            new RamInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
