package brinenex.fastcharger.batterysaver;

import android.content.Context;

/** The new-feature tip, shown until it is clicked. */
public class NewFeatureTip {
    private final Context context;

    public NewFeatureTip(Context context) {
        this.context = context;
    }

    public void show() {
    }
}
