package brinenex.fastcharger.batterysaver;

import android.os.AsyncTask;

class BatteryInfoTask extends AsyncTask<Void, Integer, Void> {
    private final QuickChargeFragment fragment;

    BatteryInfoTask(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
