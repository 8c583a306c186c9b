package brinenex.fastcharger.batterysaver;

import android.os.AsyncTask;

class RamInfoTask extends AsyncTask<Void, Integer, Void> {
    private final QuickChargeFragment fragment;

    RamInfoTask(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
