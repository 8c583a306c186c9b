package brinenex.fastcharger.batterysaver;

import android.view.View;

/** Every click the dashboard registers. */
class ButtonClickListener implements View.OnClickListener {
    private final QuickChargeFragment fragment;

    ButtonClickListener(QuickChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
