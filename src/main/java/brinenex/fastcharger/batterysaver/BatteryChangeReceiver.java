package brinenex.fastcharger.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Brings the battery-changed broadcast into the dashboard's fields and views. */
class BatteryChangeReceiver extends BroadcastReceiver {
    private final QuickChargeFragment fragment;

    BatteryChangeReceiver(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
