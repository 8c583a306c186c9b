package brinenex.fastcharger.batterysaver.activity;

/** Turns the battery wheel up to batteryAngle, the level; after that the receiver sets it directly. */
class BatteryInfoTask extends GaugeTask {

    BatteryInfoTask(BatteryInfoActivity activity) {
        super(activity, activity.batteryWheel);
    }

    @Override
    int next() {
        // Counts up from batteryStep toward the level at the moment of each step.
        return activity.batteryStep < (int) activity.batteryAngle ? ++activity.batteryStep : -1;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Set before the final draw, so the receiver takes over the wheel from here on.
        activity.isBatteryLoaded = true;
        activity.batteryWheel.setProgress((int) activity.batteryAngle);
    }
}
