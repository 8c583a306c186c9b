/*
 * Shows the CPU usage as text before animating, then turns the CPU wheel one degree per step from
 * cpuSample up to cpuUsageAngle.
 */
package brinenex.fastcharger.batterysaver.activity;

import brinenex.fastcharger.batterysaver.util.DeviceInfo;

/** Shows the CPU usage and turns its wheel up to cpuUsageAngle. */
class CpuInfoTask extends GaugeTask {

    CpuInfoTask(BatteryInfoActivity activity) {
        super(activity, activity.cpuWheel);
    }

    @Override
    protected void onPreExecute() {
        // NaN marks an unknown usage and shows NA; otherwise the usage is cut to a whole percent,
        // e.g. 42.9 shows 42%.
        activity.cpuInfoText.setText(Float.isNaN(activity.cpuUsage) ? DeviceInfo.NA : (int) activity.cpuUsage + "%");
    }

    @Override
    int next() {
        return activity.cpuSample < (int) activity.cpuUsageAngle ? ++activity.cpuSample : -1;
    }
}
