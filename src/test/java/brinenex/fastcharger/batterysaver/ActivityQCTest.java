/*
 * Robolectric tests that store a value with SettingsStore, launch ActivityQC and check that the
 * screen follows it. A stored theme sets the static theme colours, and a stored running state
 * shows the stop button.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.settings.SettingsStore;

import com.protect.saver2016.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityQCTest {

    private ActivityQC launch() {
        // setup() takes the activity through create, start and resume, so the assertions see the
        // screen as it first appears.
        return Robolectric.buildActivity(ActivityQC.class).setup().get();
    }

    @Test
    public void launcherShowsTheDashboardInTheStoredTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is stored before launch, because the test expects the activity to read it
        // while starting.
        new SettingsStore(context).setValue("THEMES", "3");
        ActivityQC activity = launch();
        TextView start = activity.findViewById(R.id.tv_start);
        assertEquals(activity.getString(R.string.btn_start), start.getText().toString());
        assertEquals(context.getResources().getColor(R.color.color_pink_1), ActivityQC.colorBackground);
        assertEquals(context.getResources().getColor(R.color.color_pink_3), ActivityQC.themeColor3);
    }

    @Test
    public void runningStateIsRestoredWhenStored() {
        // Stored before launch so that the activity starts in the running state.
        new SettingsStore(RuntimeEnvironment.getApplication()).setValue("FAST_CHARGE_IS_RUNNING", "true");
        ActivityQC activity = launch();
        TextView start = activity.findViewById(R.id.tv_start);
        assertEquals(activity.getString(R.string.btn_stop), start.getText().toString());
        assertTrue(activity.quickChargeFragment.fastChargeRunning);
    }
}
