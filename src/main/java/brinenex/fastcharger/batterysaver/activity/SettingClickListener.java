package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
