package brinenex.fastcharger.batterysaver;

import android.os.AsyncTask;
import android.os.SystemClock;

/** Moves the battery wheel a degree at a time from batteryTaskProgress to the charge level. */
class BatteryInfoTask extends AsyncTask<Void, Integer, Void> {
    final QuickChargeFragment fragment;

    BatteryInfoTask(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    /** One degree toward the target; returns the new angle, or -1 once there. */
    int step() {
        // Converts the percent to degrees. For example, 50% gives 180.
        int target = fragment.chargePercent * 360 / 100;
        int angle = fragment.batteryTaskProgress;
        // Also steps down when the level falls. The angle is written back to the fragment, so the
        // next task starts where this one stopped.
        return angle == target ? -1 : (fragment.batteryTaskProgress = angle + Integer.signum(target - angle));
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int angle = step(); angle >= 0 && !isCancelled(); angle = step()) {
            publishProgress(angle);
            // 3 ms per degree, so a full turn takes about a second.
            SystemClock.sleep(3);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... angle) {
        fragment.batteryWheel.setProgress(angle[0]);
    }
}
