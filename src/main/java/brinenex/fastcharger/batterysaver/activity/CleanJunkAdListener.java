package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

class CleanJunkAdListener extends AdListener {
    private final Context context;
    private final CleanJunkActivity activity;

    CleanJunkAdListener(Context context, CleanJunkActivity activity) {
        this.context = context;
        this.activity = activity;
    }
}
