package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    private final BatteryInfoActivity activity;

    InfoClickListener(BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
