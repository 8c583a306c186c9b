package brinenex.fastcharger.batterysaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.protect.saver2016.R;

/**
 * A dialog telling what the app offers. The dashboard shows it until its button has been clicked,
 * which is stored as "new_featrue_clicked" in ActivityQC.prefsName.
 */
public class NewFeatureTip {
    private final Context context;

    public NewFeatureTip(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new dialog, so the context must be one that can show a dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_feature_title)
                .setMessage(R.string.new_feature_message)
                .setPositiveButton(R.string.new_feature_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set only from this button; dismissing the dialog any other way leaves
                        // the flag unset. Renaming the key would show the tip again to users who
                        // already clicked.
                        context.getSharedPreferences(ActivityQC.prefsName, 0).edit()
                                .putBoolean("new_featrue_clicked", true).commit();
                    }
                })
                .show();
    }
}
