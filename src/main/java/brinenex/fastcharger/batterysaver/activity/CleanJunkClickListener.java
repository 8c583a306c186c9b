package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

class CleanJunkClickListener implements View.OnClickListener {
    private final CleanJunkActivity activity;

    CleanJunkClickListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
