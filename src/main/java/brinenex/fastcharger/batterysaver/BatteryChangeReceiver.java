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
        QuickChargeFragment f = fragment;
        f.chargePercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        f.chargeState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean plugged = f.chargeState != 0;
        f.batteryInfoText.setText(f.chargePercent + "%");
        f.waveView.setProgressValue(f.chargePercent);
        // Rough estimate: 1.5 minutes per percent to full while plugged in, 6 per percent on battery.
        int minutes = plugged ? (int) ((ActivityQC.levelFull - f.chargePercent) * 1.5) : f.chargePercent * 6;
        f.timeLeftText.setText(context.getString(R.string.qc_hours_minutes, minutes / 60, minutes % 60));
        f.timeLeftLabelText.setText(plugged ? R.string.qc_until_full : R.string.qc_time_left);
        switch (f.chargeState) {
        case 0: f.chargerTypeText.setText(R.string.qc_unplugged); break;
        case BatteryManager.BATTERY_PLUGGED_AC: f.chargerTypeText.setText(R.string.qc_ac); break;
        case BatteryManager.BATTERY_PLUGGED_USB: f.chargerTypeText.setText(R.string.qc_usb); break;
        default: f.chargerTypeText.setText(R.string.qc_wireless);
        }
        f.chargerTypeIcon.setImageResource(plugged ? android.R.drawable.ic_lock_idle_charging : android.R.drawable.ic_lock_idle_low_battery);
        if (f.fastChargeRunning && f.chargePercent >= ActivityQC.levelFull) {
            f.markChargeFinished();
        } else {
            f.updateChargeProgress();
        }
        // The battery wheel moves to the new level; the first broadcast also fills the RAM wheel.
        new BatteryInfoTask(f).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (f.isFirstRun) {
            f.isFirstRun = false;
            new RamInfoTask(f).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
