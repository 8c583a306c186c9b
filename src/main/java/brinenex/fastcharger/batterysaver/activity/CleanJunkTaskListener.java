/*
 * Receives the scan's callbacks. Each scanned folder's path is shown as the scan goes. At the end
 * the found files are summed and handed to the activity with the external storage path, and the
 * boost button is enabled.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.os.Environment;
import android.text.format.Formatter;

import com.protect.saver2016.R;

import java.io.File;
import java.util.ArrayList;

/** Shows the scan's progress and result on the screen. */
public class CleanJunkTaskListener {
    private final CleanJunkActivity activity;

    CleanJunkTaskListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    public void onScanning(File dir) {
        activity.scanningText.setText(dir.getPath());
    }

    public void onScanFinished(ArrayList<File> junk) {
        long size = 0;
        for (File file : junk) {
            // Sizes are summed in a long; an empty list gives 0 and the no-junk text.
            size += file.length();
        }
        activity.setJunkData(junk, true, Environment.getExternalStorageDirectory().getPath());
        activity.ramScanFinishText.setText(Formatter.formatShortFileSize(activity, size));
        activity.scanningText.setText(junk.isEmpty() ? activity.getString(R.string.cj_no_junk)
                : activity.getString(R.string.cj_found, junk.size()));
        activity.boostButton.setClickable(true);
    }
}
