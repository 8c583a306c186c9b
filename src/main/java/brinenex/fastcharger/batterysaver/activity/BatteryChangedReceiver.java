package brinenex.fastcharger.batterysaver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Brings the battery-changed broadcast into the battery info screen. */
class BatteryChangedReceiver extends BroadcastReceiver {
    private final BatteryInfoActivity activity;

    BatteryChangedReceiver(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
