/*
 * Robolectric checks of CleanJunkActivity's storage summary, junk scan and boost. AsyncTask work
 * is redirected to a PausedExecutorService, so the scan runs only when background.runAll() is
 * called. The tests can then step the scan's posts on the main looper one by one. Junk is written
 * to emulated external storage and to the app cache. A separate notes.txt file must survive every
 * scan and boost.
 */
package brinenex.fastcharger.batterysaver.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.protect.saver2016.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CleanJunkActivityTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private final File storage = Environment.getExternalStorageDirectory();
    private File keep;

    @Before
    public void setUp() throws Exception {
        // The executor must be swapped before open(), so the scan that the activity starts lands
        // on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        keep = file(storage, "notes.txt", 50);
    }

    /**
     * Creates any missing parent directories and writes size zero bytes, so File.length() equals
     * size.
     */
    private static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private CleanJunkActivity open() {
        return Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
    }

    private static String text(CleanJunkActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File[] makeJunk() throws Exception {
        // Six entries: a .tmp file, a file in a logs directory, an empty file, an empty directory,
        // a file under Android/data/x/cache and one in the app cache dir.
        File emptyDir = new File(storage, "old");
        emptyDir.mkdirs();
        return new File[] {file(storage, "a.tmp", 100), file(new File(storage, "logs"), "b.log", 200),
                file(storage, "empty.txt", 0), emptyDir, file(new File(storage, "Android/data/x/cache"), "c.bin", 300),
                file(RuntimeEnvironment.getApplication().getCacheDir(), "d.bin", 400)};
    }

    /**
     * Sums File.length() over the entries and formats the total the way the activity's totals are
     * compared.
     */
    private static String size(CleanJunkActivity activity, File[] files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return Formatter.formatShortFileSize(activity, size);
    }

    @Test
    public void showsUsedAndTotalStorage() {
        // ShadowStatFs uses 4096-byte blocks. 1048576 blocks make 4 GiB in total, 262144 free
        // blocks make 1 GiB, so the screen should show 3.00GB used of 4.00GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 262144, 262144);
        CleanJunkActivity activity = open();
        assertEquals("3.00GB", text(activity, R.id.tv_ram_current));
        assertEquals("/4.00GB", text(activity, R.id.tv_ram_total));
    }

    @Test
    public void scanFindsJunkShowsItAndEnablesBoost() throws Exception {
        File[] junk = makeJunk();
        CleanJunkActivity activity = open();
        // Boost stays disabled until a scan has finished.
        assertFalse(activity.boostButton.isClickable());
        background.runAll();
        // Running only the first posted task shows a progress step: at that point tv_scanning
        // holds the app cache directory's path. idle() then runs the rest, including the final
        // result.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(activity.getCacheDir().getPath(), text(activity, R.id.tv_scanning));
        shadowOf(getMainLooper()).idle();
        // Compared as sets because the scan order of the files is not fixed. The set also proves
        // that notes.txt was not picked up.
        assertEquals(new HashSet<File>(Arrays.asList(junk)), new HashSet<Object>(activity.junkItems));
        assertEquals(junk.length, ((ListView) activity.findViewById(R.id.jd_list)).getAdapter().getCount());
        assertEquals(size(activity, junk), text(activity, R.id.tv_ram_scan_finish));
        assertEquals(activity.getString(R.string.cj_found, junk.length), text(activity, R.id.tv_scanning));
        assertTrue(activity.boostButton.isClickable());
    }

    @Test
    public void boostDeletesJunkShowsFreedAndLeadsOn() throws Exception {
        File[] junk = makeJunk();
        CleanJunkActivity activity = open();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // The freed text is computed before the click, because the files' lengths can no longer be
        // read once they are deleted.
        String freed = activity.getString(R.string.cj_freed, size(activity, junk));
        activity.findViewById(R.id.btn_boost).performClick();
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        assertTrue(keep.exists());
        assertEquals(View.VISIBLE, activity.boostView.getVisibility());
        assertEquals(freed, text(activity, R.id.tv_boost_complete_info));
        activity.findViewById(R.id.button_battery_info).performClick();
        assertEquals(BatteryInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_btn_done).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanWithoutJunkSaysSoAndBoostKeepsFiles() {
        // Only notes.txt exists here, so the scan should find nothing and the total should format
        // as 0.
        CleanJunkActivity activity = open();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cj_no_junk), text(activity, R.id.tv_scanning));
        assertEquals(Formatter.formatShortFileSize(activity, 0), text(activity, R.id.tv_ram_scan_finish));
        activity.findViewById(R.id.btn_boost).performClick();
        assertTrue(keep.exists());
        assertEquals(activity.getString(R.string.cj_freed, Formatter.formatShortFileSize(activity, 0)),
                text(activity, R.id.tv_boost_complete_info));
    }

    @Test
    public void unservedInterstitialLeavesTheScreenWhole() {
        CleanJunkActivity activity = open();
        background.runAll();
        shadowOf(getMainLooper()).idle();
        // No ad is served in tests, and the scan screen must stay usable without one.
        assertFalse(activity.interstitialAd.isLoaded());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_boost).isShown());
        assertTrue(activity.findViewById(R.id.jd_list).isShown());
    }
}
