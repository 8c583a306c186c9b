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
        BatteryInfoActivity a = activity;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        a.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        a.chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        a.battTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        a.batteryInfoText.setText(level + "%");
        a.mAngle4 = level * 360 / 100.0;
        if (a.isBatteryLoaded)
            a.batteryWheel.setProgress((int) a.mAngle4);
        if (a.isFirstUpdate) {
            a.isFirstUpdate = false;
            a.batteryInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        a.batteryTempText.setText(TemperatureTask.text(a.battTemp, a.isCelsius));
        // as loadBatteryData turns the CPU temperature: a full turn is 100 °C or 212 °F
        a.tempWheel.setProgress((int) (a.isCelsius ? a.battTemp * 0.36 : (320 + a.battTemp * 1.8) * 360 / 2120));

        a.batteryVoltage.setText(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        a.batteryHealthText.setText(pick(context, R.array.bi_health, intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        a.batteryModelText.setText(technology == null ? DeviceInfo.NA : technology);
        a.batteryStatusText.setText(pick(context, R.array.bi_status, a.batteryStatus));
        // plugged is 0 or one bit (AC 1, USB 2, wireless 4, dock 8): index 0 to 4
        a.batteryChargeStatusText.setText(pick(context, R.array.bi_plug, 32 - Integer.numberOfLeadingZeros(a.chargePlug)));

        // charge counter in µAh and current in µA, where the device reports them
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        a.chargeCount = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int current = Math.abs(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
        boolean known = a.chargeCount > 0 && level > 0;
        a.batteryMaxCapText.setText(known ? a.chargeCount / 1000 + " mAh" : DeviceInfo.NA);
        a.batteryMinCapText.setText(known ? a.chargeCount / 10 / level + " mAh" : DeviceInfo.NA);
        a.level_full_txt.setText(a.levelFull + "%");

        boolean charging = a.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
        a.timeLeftTextLabel.setText(charging ? R.string.bi_time_full : R.string.bi_time_left);
        long charge = charging ? (long) a.chargeCount * a.levelFull / level - a.chargeCount : a.chargeCount;
        long minutes = known && current > 0 ? charge * 60 / current : -1;
        a.timeLeftText.setText(minutes < 0 ? DeviceInfo.NA : context.getString(R.string.qc_hours_minutes, minutes / 60, minutes % 60));
    }

    private static String pick(Context context, int array, int index) {
        String[] names = context.getResources().getStringArray(array);
        return names[index < names.length ? index : 0];
    }
}
