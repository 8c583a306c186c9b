package brinenex.fastcharger.batterysaver;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** The dashboard banner's listener. */
class AdLoadListener extends AdListener {
    private final QuickChargeFragment fragment;
    private final Context context;

    AdLoadListener(QuickChargeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
