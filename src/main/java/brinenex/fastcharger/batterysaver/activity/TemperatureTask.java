package brinenex.fastcharger.batterysaver.activity;

import brinenex.fastcharger.batterysaver.util.DeviceInfo;

/** Shows the CPU temperature and turns its wheel up to cpuTempAngle. */
class TemperatureTask extends GaugeTask {

    TemperatureTask(BatteryInfoActivity activity) {
        super(activity, activity.cpuTempWheel);
    }

    /** A temperature given in tenths of a degree Celsius, in the chosen unit. */
    static String text(double tenths, boolean isCelsius) {
        // Example: 365 tenths give "36.5°C", or, as 32 + 65.7, "97.7°F".
        return isCelsius ? String.format("%.1f°C", tenths / 10.0) : String.format("%.1f°F", 32 + tenths * 1.8 / 10.0);
    }

    @Override
    protected void onPreExecute() {
        activity.cpuTempText.setText(activity.cpuTemp == 0 ? DeviceInfo.NA : text(activity.cpuTemp, activity.isCelsius));
    }

    @Override
    int next() {
        // Returns tempSample plus one per call until it reaches cpuTempAngle. Returns -1 once it
        // is there, or at once when no temperature was read (0).
        return activity.cpuTemp != 0 && activity.tempSample < (int) activity.cpuTempAngle ? ++activity.tempSample : -1;
    }
}
