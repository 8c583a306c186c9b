package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

import brinenex.fastcharger.batterysaver.util.ProgressWheel;

/** Turns a wheel of the battery info screen one degree at a time up to a target. */
abstract class GaugeTask extends AsyncTask<Void, Integer, Void> {
    final BatteryInfoActivity activity;
    private final ProgressWheel wheel;

    GaugeTask(BatteryInfoActivity activity, ProgressWheel wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    /** Advances the activity's counter and returns it, or -1 once it is at the target. */
    abstract int next();

    @Override
    protected Void doInBackground(Void... params) {
        // next() both advances the counter and reads it; the loop ends at the first negative
        // value.
        for (int degrees; (degrees = next()) >= 0; ) {
            publishProgress(degrees);
            try {
                // 5 ms per degree, so a full turn takes about 1.8 s.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt, such as from cancel(true), ends the loop early.
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        wheel.setProgress(values[0]);
    }
}
