// Stand-in for the discrete seek bar widget (not served by any registry): a FrameLayout holding an
// android.widget.SeekBar, to which it hands progress and change events on.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar seekBar;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library widget, which is a single View drawing its own track and thumb, this
        // stub puts a platform SeekBar inside as child 0, which the tests reach directly.
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
