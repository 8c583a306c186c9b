package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

class TemperatureTask extends AsyncTask<Void, Integer, Void> {
    private final BatteryInfoActivity activity;

    TemperatureTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
