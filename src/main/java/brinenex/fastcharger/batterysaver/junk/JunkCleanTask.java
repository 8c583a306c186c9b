/*
 * Runs a JunkScanner on a background thread. The scanner reports each folder through scanning(),
 * and those folders reach the listener on the UI thread. The final list goes first to the
 * DetailFragment and then to the listener.
 */
package brinenex.fastcharger.batterysaver.junk;

import android.os.AsyncTask;

import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import brinenex.fastcharger.batterysaver.activity.CleanJunkTaskListener;

import java.io.File;
import java.util.ArrayList;

/** Scans for junk in the background, showing each folder as it goes, then the junk found. */
public class JunkCleanTask extends AsyncTask<Void, File, ArrayList<File>> {
    private final DetailFragment detailFragment;
    private final JunkScanner junkScanner;
    private CleanJunkTaskListener listener;

    public JunkCleanTask(CleanJunkActivity activity, DetailFragment detailFragment, JunkScanner junkScanner) {
        this.detailFragment = detailFragment;
        this.junkScanner = junkScanner;
    }

    /**
     * Must be called before execute(), because onProgressUpdate and onPostExecute call the
     * listener without a null check.
     */
    public void setListener(CleanJunkTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the scanner on the worker thread; publishProgress passes dir to onProgressUpdate
     * on the UI thread.
     */
    void scanning(File dir) {
        publishProgress(dir);
    }

    @Override
    protected ArrayList<File> doInBackground(Void... params) {
        return junkScanner.scan(this);
    }

    @Override
    protected void onProgressUpdate(File... dirs) {
        listener.onScanning(dirs[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<File> junk) {
        detailFragment.show(junk);
        listener.onScanFinished(junk);
    }
}
