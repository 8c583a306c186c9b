package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

class BatteryInfoTask extends AsyncTask<Void, Integer, Void> {
    private final BatteryInfoActivity activity;

    BatteryInfoTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
