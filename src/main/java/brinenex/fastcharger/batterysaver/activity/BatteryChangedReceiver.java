/*
 * Fills the battery info screen from each battery-changed broadcast: level, temperature, voltage,
 * health, technology, status, plug, capacity and time left. It writes the activity's batteryAngle,
 * batteryStatus, chargePlug, battTemp and chargeCount. On the first broadcast only, it starts the
 * activity's BatteryInfoTask, which animates the wheel up to batteryAngle. Once isBatteryLoaded is
 * set, this receiver moves the wheel directly instead.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;

import brinenex.fastcharger.batterysaver.util.DeviceInfo;

import com.protect.saver2016.R;

/** Brings the battery-changed broadcast into the battery info screen. */
class BatteryChangedReceiver extends BroadcastReceiver {
    private final BatteryInfoActivity activity;

    BatteryChangedReceiver(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        activity.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        activity.chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        activity.battTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        activity.batteryInfoText.setText(level + "%");
        // Kept as a double; e.g. 74% is 266.4 degrees, and the wheel gets 266.
        activity.batteryAngle = level * 360 / 100.0;
        if (activity.isBatteryLoaded)
            activity.batteryWheel.setProgress((int) activity.batteryAngle);
        if (activity.isFirstUpdate) {
            activity.isFirstUpdate = false;
            // Started once behind the flag, since an AsyncTask object cannot be executed a second
            // time.
            activity.batteryInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The raw extra is in tenths of a degree Celsius; e.g. 300 is 30.0 °C, which turns the
        // wheel below to 108 degrees, or in Fahrenheit to (320 + 540) * 360 / 2120 = 146.
        activity.batteryTempText.setText(TemperatureTask.text(activity.battTemp, activity.isCelsius));
        // as loadBatteryData turns the CPU temperature: a full turn is 100 °C or 212 °F
        activity.tempWheel.setProgress((int) (activity.isCelsius ? activity.battTemp * 0.36 : (320 + activity.battTemp * 1.8) * 360 / 2120));

        activity.batteryVoltage.setText(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        // pick falls back to the array's first entry for an index past its end.
        activity.batteryHealthText.setText(pick(context, R.array.bi_health, intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        activity.batteryModelText.setText(technology == null ? DeviceInfo.NA : technology);
        activity.batteryStatusText.setText(pick(context, R.array.bi_status, activity.batteryStatus));
        // plugged is 0 or one bit (AC 1, USB 2, wireless 4, dock 8): index 0 to 4
        activity.batteryChargeStatusText.setText(pick(context, R.array.bi_plug, 32 - Integer.numberOfLeadingZeros(activity.chargePlug)));

        // charge counter in µAh and current in µA, where the device reports them
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // A value of 0 or below, as on devices without this property, leaves known false, and the
        // capacity and time rows show NA.
        activity.chargeCount = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int current = Math.abs(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
        boolean known = activity.chargeCount > 0 && level > 0;
        activity.batteryMaxCapText.setText(known ? activity.chargeCount / 1000 + " mAh" : DeviceInfo.NA);
        // The charge counter scaled to a full battery; e.g. 2,000,000 µAh at 50% shows 2000 mAh
        // above and 2,000,000 / 10 / 50 = 4000 mAh here.
        activity.batteryMinCapText.setText(known ? activity.chargeCount / 10 / level + " mAh" : DeviceInfo.NA);
        activity.level_full_txt.setText(activity.levelFull + "%");

        boolean charging = activity.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
        activity.timeLeftTextLabel.setText(charging ? R.string.bi_time_full : R.string.bi_time_left);
        // While charging, this is the charge still needed to reach levelFull, e.g. 2,000,000 µAh
        // at 50% with levelFull 100 needs 2,000,000; otherwise it is the whole remaining charge.
        // The product is computed as a long.
        long charge = charging ? (long) activity.chargeCount * activity.levelFull / level - activity.chargeCount : activity.chargeCount;
        // Minutes are µAh * 60 / µA; e.g. 2,000,000 at 1,000,000 µA is 120 minutes, shown as 2
        // hours 0 minutes, and -1 marks an unknown charge or zero current.
        long minutes = known && current > 0 ? charge * 60 / current : -1;
        activity.timeLeftText.setText(minutes < 0 ? DeviceInfo.NA : context.getString(R.string.qc_hours_minutes, minutes / 60, minutes % 60));
    }

    /**
     * Looks up a label by index in a string array resource.
     */
    private static String pick(Context context, int array, int index) {
        String[] names = context.getResources().getStringArray(array);
        return names[index < names.length ? index : 0];
    }
}
