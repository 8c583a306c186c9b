package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    private final Context context;
    private final BatteryInfoActivity activity;

    AdLoadListener(Context context, BatteryInfoActivity activity) {
        this.context = context;
        this.activity = activity;
    }
}
