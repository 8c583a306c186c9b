/*
 * Robolectric tests of UnplugActivity in each way it is opened: as the alert ActivityQC starts on
 * a power-disconnect broadcast, as the password set-up or password gate reached from
 * SettingActivity, and as the settings panel behind that gate. Every activity is driven through
 * its UI: open runs the full setup lifecycle, type clicks digit buttons and then advances the main
 * looper, and shows and bar read back what is displayed. Tests share state through SettingsStore
 * keys (UNPLUG_PASS, UNPLUG_REMIN, UNPLUG_REMIN_SETTINGS_VALUE) and the static
 * ActivityQC.vibrator, so each test writes the keys it needs before opening an activity.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;

import com.protect.saver2016.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnplugActivityTest {

    /**
     * JUnit makes a new instance for each test, so app and store are fetched again for every test
     * method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = new SettingsStore(app);

    private ActivityController<UnplugActivity> open(Intent intent) {
        return Robolectric.buildActivity(UnplugActivity.class, intent).setup();
    }

    /** Clicks the unplug entry on the settings screen and opens what it starts. */
    private ActivityController<UnplugActivity> openFromSettings() {
        ActivityQC.loadShared(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.fl_screen_lock).performClick();
        // The intent SettingActivity started on the click is opened as it is, so whatever extras
        // it carries decide the mode UnplugActivity starts in.
        return open(shadowOf(settings).getNextStartedActivity());
    }

    static void type(UnplugActivity a, String pass) {
        for (char c : pass.toCharArray()) {
            // Button ids are found by name, so "1234" clicks btn_1, btn_2, btn_3 and btn_4 in
            // order; a character with no matching btn_ id has no view to click.
            a.findViewById(a.getResources().getIdentifier("btn_" + c, "id", a.getPackageName())).performClick();
        }
        // Runs main-looper work due within the next 400 ms, so anything the activity posts with a
        // delay up to that has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String text(UnplugActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean shows(UnplugActivity a, int view, int drawable) {
        View v = a.findViewById(view);
        // Drawables loaded from the same resource share one ConstantState, so comparing them by
        // identity tells which resource is showing; image views are checked by their drawable,
        // other views by their background.
        return (v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getConstantState()
                == app.getDrawable(drawable).getConstantState();
    }

    private SeekBar bar(UnplugActivity a, int id) {
        // The stub DiscreteSeekBar keeps a platform SeekBar as child 0, and setting progress on
        // that child reaches the activity's listener through the stub.
        return (SeekBar) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    @Test
    public void unplugOpensTheAlertWhichTakesOnlyTheRightPasswordOrTimesOut() {
        store.setValue("UNPLUG_PASS", "1234");
        // ActivityQC is set up before any broadcast, and the disconnect broadcasts below are
        // handled by it.
        Robolectric.buildActivity(ActivityQC.class).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // With a password stored but UNPLUG_REMIN unset, a disconnect starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        store.setValue("UNPLUG_REMIN", "true");
        // Cleared first so that the non-null check below shows the disconnect itself created a
        // vibrator.
        ActivityQC.vibrator = null;
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(UnplugActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(ActivityQC.vibrator);

        UnplugActivity a = open(alert).get();
        // Nothing has been stored for the time-out, so the alert counts down from 15.
        assertEquals("15", text(a, R.id.tv_time_out));
        // A wrong code shakes the dots, clears the first dot back to button_pass and keeps the
        // alert open.
        type(a, "1243");
        assertTrue(a.shakeAnimation.hasStarted());
        assertTrue(shows(a, R.id.view_input_pass_1, R.drawable.button_pass));
        assertFalse(a.isFinishing());
        type(a, "1234");
        assertTrue(a.isFinishing());
        // The right code finishes the alert and starts ActivityQC.
        assertEquals(ActivityQC.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        UnplugActivity b = open(alert).get();
        // The countdown has not ended at exactly 15 s but has by 17 s, so the alert closes itself
        // only after the time-out runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(b.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(b.isFinishing());
    }

    @Test
    public void firstPasswordIsEnteredTwiceAndStored() {
        UnplugActivity a = openFromSettings().get();
        assertEquals(app.getString(R.string.enter_new_pass), text(a, R.id.tv_input_pass));
        type(a, "1234");
        assertEquals(app.getString(R.string.confirm_new_pass), text(a, R.id.tv_input_pass));
        type(a, "4321");
        // The second entry must equal the first: 4321 against 1234 shows the mismatch message.
        assertEquals(app.getString(R.string.wrong_comfirmation), text(a, R.id.tv_input_pass));
        type(a, "1111");
        assertEquals(app.getString(R.string.confirm_new_pass), text(a, R.id.tv_input_pass));
        // Try again restarts at the first entry, so the two 5678 entries that follow are taken as
        // new password and confirmation.
        a.findViewById(R.id.btn_try_again).performClick();
        type(a, "5678");
        type(a, "5678");
        assertEquals("5678", store.getValue("UNPLUG_PASS"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_unplug_setting).getVisibility());
    }

    @Test
    public void settingsOpenBehindThePasswordAndChangeIt() {
        store.setValue("UNPLUG_PASS", "1234");
        UnplugActivity a = openFromSettings().get();
        assertEquals(app.getString(R.string.enter_pass), text(a, R.id.tv_input_pass));
        type(a, "4321");
        // A wrong password keeps the settings panel hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_unplug_setting).getVisibility());
        type(a, "1234");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_unplug_setting).getVisibility());
        a.findViewById(R.id.ll_change_pass).performClick();
        type(a, "0909");
        type(a, "0909");
        assertEquals("0909", store.getValue("UNPLUG_PASS"));
    }

    @Test
    public void settingsAreStoredAndShownAgain() {
        store.setValue("UNPLUG_PASS", "1234");
        UnplugActivity a = openFromSettings().get();
        type(a, "1234");
        a.findViewById(R.id.btn_unplug_notify_on_off).performClick();
        a.findViewById(R.id.ll_vibrate).performClick();
        a.findViewById(R.id.ll_vibrate).performClick();
        assertTrue(shadowOf(ActivityQC.vibrator).isVibrating());
        a.findViewById(R.id.ll_vibrate).performClick();
        a.findViewById(R.id.btn_flash_alert).performClick();
        bar(a, R.id.seekbar_time_out).setProgress(30);
        bar(a, R.id.seekbar_volume).setProgress(3);
        bar(a, R.id.seekbar_blink_speed).setProgress(5);
        assertEquals("true", store.getValue("UNPLUG_REMIN"));
        // The 30, 3 and 5 match the time-out, volume and blink-speed progress set above; the
        // underscore-joined value is what a later open reads back.
        assertEquals("30_3_OFF_ON_5", store.getValue("UNPLUG_REMIN_SETTINGS_VALUE"));

        UnplugActivity b = openFromSettings().get();
        // The time-out is shown with an "s" suffix, so a stored 30 reads "30s".
        assertEquals("30s", text(b, R.id.tv_time_out_content));
        assertTrue(shows(b, R.id.img_unplug_notify_on_off, R.drawable.setting_on));
        assertTrue(shows(b, R.id.img_flash_alert, R.drawable.setting_on));
        assertEquals(3, bar(b, R.id.seekbar_volume).getProgress());
        assertEquals(5, bar(b, R.id.seekbar_blink_speed).getProgress());
    }

    @Test
    public void backAndPauseFollowTheMode() {
        // Opened straight with MODE 4, the alert layout with its time-out image; back is ignored,
        // but pausing finishes it.
        ActivityController<UnplugActivity> alert = open(new Intent(app, UnplugActivity.class).putExtra("MODE", 4));
        assertEquals(View.VISIBLE, alert.get().findViewById(R.id.img_time_out).getVisibility());
        alert.get().onBackPressed();
        assertFalse(alert.get().isFinishing());
        alert.pause();
        assertTrue(alert.get().isFinishing());

        ActivityController<UnplugActivity> newPass = openFromSettings();
        newPass.pause();
        // In the mode opened from settings, pausing keeps the activity and resuming shows the
        // enter-password prompt, while back finishes it.
        assertFalse(newPass.get().isFinishing());
        newPass.resume();
        assertEquals(app.getString(R.string.enter_pass), text(newPass.get(), R.id.tv_input_pass));
        newPass.get().onBackPressed();
        assertTrue(newPass.get().isFinishing());

        ActivityController<UnplugActivity> gate = open(new Intent(app, UnplugActivity.class).putExtra("MODE", 2));
        gate.pause();
        // MODE 2 also finishes as soon as it is paused.
        assertTrue(gate.get().isFinishing());
    }
}
