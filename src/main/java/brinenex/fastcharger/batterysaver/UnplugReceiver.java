package brinenex.fastcharger.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brinenex.fastcharger.batterysaver.activity.UnplugActivity;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;

/** Opens the unplug alert (mode 0, with its countdown) when the charger is unplugged and the alert is on. */
class UnplugReceiver extends BroadcastReceiver {
    /** One instance, so registering again from a new ActivityQC adds no second alert. */
    static final UnplugReceiver instance = new UnplugReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alert opens only when UNPLUG_REMIN reads exactly "true".
        if (new SettingsStore(context).getValue("UNPLUG_REMIN").equals("true")) {
            // Loads the shared colours first, since the alert can open with no dashboard running.
            ActivityQC.loadShared(context);
            // NEW_TASK is required because a receiver's context is not an activity.
            context.startActivity(new Intent(context, UnplugActivity.class).putExtra("MODE", 0)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
