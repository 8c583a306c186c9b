/*
 * Walks the app's cache folder and then external storage, depth first. It collects junk files and
 * empty folders into one list and tells the task about each folder it opens.
 */
package brinenex.fastcharger.batterysaver.junk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/** Finds junk: app caches (all under a folder named cache), *.tmp and *.log files, empty files and folders. */
public class JunkScanner {
    private final File[] roots;

    public JunkScanner(Context context) {
        roots = new File[] {context.getCacheDir(), Environment.getExternalStorageDirectory()};
    }

    ArrayList<File> scan(JunkCleanTask task) {
        ArrayList<File> junk = new ArrayList<File>();
        for (File root : roots) {
            // A root that is itself named cache marks everything beneath it as junk from the
            // start.
            scan(root, root.getName().equals("cache"), junk, task);
        }
        return junk;
    }

    private void scan(File dir, boolean cache, ArrayList<File> junk, JunkCleanTask task) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped without
        // being reported.
        if (files == null) {
            return;
        }
        task.scanning(dir);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                String[] children = file.list();
                // An empty folder is junk itself. A folder whose list is null is recursed into,
                // and the null check above returns at once.
                if (children != null && children.length == 0) {
                    junk.add(file);
                } else {
                    // The cache flag is passed down, so every file below any folder named cache is
                    // junk, while the non-empty folders themselves are kept.
                    scan(file, cache || name.equals("cache"), junk, task);
                }
            } else if (cache || file.length() == 0 || name.endsWith(".tmp") || name.endsWith(".log")) {
                junk.add(file);
            }
        }
    }
}
