package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

class CpuInfoTask extends AsyncTask<Void, Integer, Void> {
    private final BatteryInfoActivity activity;

    CpuInfoTask(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
