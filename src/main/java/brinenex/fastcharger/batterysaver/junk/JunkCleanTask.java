package brinenex.fastcharger.batterysaver.junk;

import android.os.AsyncTask;

import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import brinenex.fastcharger.batterysaver.activity.CleanJunkTaskListener;

public class JunkCleanTask extends AsyncTask<Void, Integer, Void> {
    private final CleanJunkActivity activity;
    private final DetailFragment detailFragment;
    private final JunkScanner junkScanner;
    private CleanJunkTaskListener listener;

    public JunkCleanTask(CleanJunkActivity activity, DetailFragment detailFragment, JunkScanner junkScanner) {
        this.activity = activity;
        this.detailFragment = detailFragment;
        this.junkScanner = junkScanner;
    }

    public void setListener(CleanJunkTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
