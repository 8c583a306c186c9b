package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;

import com.protect.saver2016.R;

class SettingClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_screen_lock:
                // the unplug settings, behind the stored password (mode 2), or first setting one (mode 1)
                activity.startActivity(new Intent(activity, UnplugActivity.class)
                        .putExtra("MODE", activity.preferences.getValue("UNPLUG_PASS") == null ? 1 : 2));
                break;
        }
    }
}
