/*
 * Handles the junk screen's clicks. Boost frees storage, deletes the scanned files and shows how
 * much was freed. Done closes the screen, after the interstitial when one is loaded. Any other id
 * goes back.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import com.protect.saver2016.R;

import java.io.File;

/** Back, boost, done and battery info. */
class CleanJunkClickListener implements View.OnClickListener {
    private final CleanJunkActivity activity;

    CleanJunkClickListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_boost:
                boost();
                break;
            case R.id.ll_btn_done:
                // Closes once the interstitial, if one was served, is closed (CleanJunkAdListener).
                if (activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();
                } else {
                    activity.finish();
                }
                break;
            case R.id.button_battery_info:
                activity.startActivity(new Intent(activity, BatteryInfoActivity.class));
                break;
            default:
                activity.onBackPressed();
        }
    }

    private void boost() {
        if (activity.freeStorageMethod != null) {
            try {
                // Reflective call on the package manager with Long.MAX_VALUE and a null second
                // argument; a failure is only logged, so the file deletion below still runs.
                activity.freeStorageMethod.invoke(activity.getPackageManager(), Long.MAX_VALUE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long freed = 0;
        // junkItems must hold File objects or the cast throws; the size is read before delete,
        // since a deleted file reports length 0.
        for (Object item : activity.junkItems) {
            File file = (File) item;
            long size = file.length();
            if (file.delete()) {
                freed += size;
            }
        }
        // Boost can run once per scan; CleanJunkTaskListener makes the button clickable again when
        // a scan finishes.
        activity.boostButton.setClickable(false);
        activity.progressWheel.setProgress(360);
        activity.boostCompleteInfoText.setText(activity.getString(R.string.cj_freed,
                Formatter.formatShortFileSize(activity, freed)));
        // The battery info button in the result view gets this listener only now.
        activity.batteryInfoButton.setOnClickListener(this);
        activity.boostView.setVisibility(View.VISIBLE);
    }
}
