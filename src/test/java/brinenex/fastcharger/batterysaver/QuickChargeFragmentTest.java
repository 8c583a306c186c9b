/*
 * Robolectric tests drive the dashboard fragment inside ActivityQC with fake battery broadcasts,
 * shadowed system services and clicks, then check its text, icons, wheels and settings. After each
 * action the helpers idle the main looper so that queued work runs before the asserts. Wheels fill
 * step by step, so settle polls until a target angle is reached.
 */
package brinenex.fastcharger.batterysaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.*;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.ChargerSettings;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import com.protect.saver2016.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class QuickChargeFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private static final String TIMEOUT = Settings.System.SCREEN_OFF_TIMEOUT;

    private static ActivityQC launch() {
        return Robolectric.buildActivity(ActivityQC.class).setup().get();
    }

    /**
     * Runs the tasks queued on the main looper, which Robolectric's paused looper does not run on
     * its own.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * scale is 100, so level is the percentage; plugged follows BatteryManager, where 0 is on
     * battery, 1 is AC and 2 is USB.
     */
    private static void battery(Activity a, int level, int plugged) {
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100).putExtra("plugged", plugged));
        idle();
    }

    /**
     * Polls up to 1000 times, about ten seconds. Sleeping lets the filling work advance, and
     * idling delivers its updates to the view. Fails if the target is never reached.
     */
    private static void settle(ProgressWheel wheel, int target) throws InterruptedException {
        for (int i = 0; i < 1000 && wheel.getProgress() != target; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(target, wheel.getProgress());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the drawable was created from, so icons can be compared with
     * R.drawable constants.
     */
    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes one dashboard through 50% on USB, then 85% and 100% on AC, then 40% unplugged.
     */
    @Test
    public void batteryBroadcastFillsTheReadout() throws Exception {
        new SettingsStore(app).setValue("FAST_CHARGE_IS_RUNNING", "true");
        ActivityQC a = launch();
        QuickChargeFragment f = a.quickChargeFragment;
        assertEquals(0, f.batteryWheel.getProgress());
        battery(a, 50, 2);
        assertEquals("50%", text(a, R.id.tv_battery_info));
        assertEquals("1h 15m", text(a, R.id.tv_time_left));
        assertEquals(a.getString(R.string.qc_usb), text(a, R.id.tv_type_charger));
        assertEquals(android.R.drawable.ic_lock_idle_charging, image(a, R.id.img_type_charger));
        assertEquals(50, f.waveView.getProgressValue());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_quick_charging).getVisibility());
        // A half-full battery fills the wheel to 180 of 360 degrees.
        settle(f.batteryWheel, 180);
        battery(a, 85, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_full_charging).getVisibility());
        battery(a, 100, 1);
        assertEquals(View.GONE, a.findViewById(R.id.progress_trickle_charging).getVisibility());
        assertEquals(R.drawable.ic_icon_progress_charge_finish, bg(a, R.id.trickle_charging));
        battery(a, 40, 0);
        assertEquals("4h 00m", text(a, R.id.tv_time_left));
    }

    @Test
    public void ramWheelFillsToRamAngle() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // availMem is a quarter of total RAM (megabytes times 1048576 bytes), so 75% is in use and
        // the wheel angle is 0.75 * 360 = 270.
        memory.availMem = new QuickChargeFragment().readTotalRamMb() * 1048576 / 4;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ActivityQC a = launch();
        assertEquals(270, a.quickChargeFragment.ramAngle);
        battery(a, 50, 0);
        settle(a.quickChargeFragment.ramWheel, 270);
        assertEquals("75%", text(a, R.id.tv_ram_info));
    }

    @Test
    public void startOptimisesThenStopPutsItBack() throws Exception {
        SettingsStore store = new SettingsStore(app);
        // With SKIP_WIFI_ON set to false, starting is expected to turn Wi-Fi off, which is checked
        // below.
        store.setValue("SKIP_WIFI_ON", "false");
        ActivityQC a = launch();
        QuickChargeFragment f = a.quickChargeFragment;
        battery(a, 50, 1);
        settle(f.batteryWheel, 180);
        click(a, R.id.button_start);
        assertEquals("true", store.getValue("FAST_CHARGE_IS_RUNNING"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_quick_charging).getVisibility());
        // Start opens FastChargeActivity for a result with request code 11; the test builds that
        // activity itself from the intent.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        FastChargeActivity fc = Robolectric.buildActivity(FastChargeActivity.class, started.intent).setup().get();
        // 1.5 seconds of simulated time let FastChargeActivity finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(fc.isFinishing());
        assertFalse(f.chargerSettings.isWifiEnabled());
        assertEquals(1, f.chargerSettings.getBrightnessMode());
        // Delivering the result restarts the battery wheel from 0, and it then refills to 180.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(0, f.batteryWheel.getProgress());
        settle(f.batteryWheel, 180);
        click(a, R.id.button_start);
        assertEquals(a.getString(R.string.btn_start), text(a, R.id.tv_start));
        assertEquals("false", store.getValue("FAST_CHARGE_IS_RUNNING"));
        assertEquals(View.GONE, a.findViewById(R.id.progress_quick_charging).getVisibility());
    }

    @Test
    public void quickTogglesSwitchTheirSettings() {
        // The Do Not Disturb grant lets the sound toggle switch modes. With a 30-second timeout,
        // one click steps to the one-minute icon.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(app.getContentResolver(), TIMEOUT, 30000);
        ActivityQC a = launch();
        ChargerSettings s = a.quickChargeFragment.chargerSettings;
        for (int id : new int[] {R.id.button_wifi, R.id.button_data, R.id.button_sync, R.id.button_bluetooth, R.id.button_brightness,
                R.id.button_rotate, R.id.button_air, R.id.button_gps, R.id.button_lock_screen, R.id.button_sound}) {
            click(a, id);
        }
        assertFalse(s.isWifiEnabled());
        assertTrue(s.isSyncEnabled());
        assertEquals(R.drawable.icon_cyan_bg, bg(a, R.id.image_rotate));
        assertEquals(R.drawable.ic_brightness_auto, image(a, R.id.image_brightness));
        assertEquals(R.drawable.timeout_1m, image(a, R.id.image_lock_screen));
        assertEquals(R.drawable.ic_silent, image(a, R.id.image_sound));
        // getNextStartedActivity returns the most recent start first, so the four screens appear
        // in reverse click order.
        for (String screen : new String[] {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS}) {
            assertEquals(screen, shadowOf(a).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void timeoutWrapsAndDeniedSwitchesOpenTheirScreens() {
        // 30 minutes is the longest step, so one click wraps round to 15 seconds.
        Settings.System.putInt(app.getContentResolver(), TIMEOUT, 1800000);
        ActivityQC a = launch();
        click(a, R.id.button_lock_screen);
        assertEquals(15000, a.quickChargeFragment.chargerSettings.getScreenTimeout());
        // Erroring the write-settings app op makes canWrite false, so brightness is refused. Sound
        // is refused because Do Not Disturb access is not granted in this test.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(a, R.id.button_sound);
        click(a, R.id.button_brightness);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void navigationOpensScreensAndTheirReturnRefreshes() {
        ActivityQC a = launch();
        // The menu, battery and RAM areas each open their screen with request code 10.
        int[] views = {R.id.icon_menu, R.id.fl_progress_battery_info, R.id.fl_ram_info};
        Class<?>[] screens = {SettingActivity.class, BatteryInfoActivity.class, CleanJunkActivity.class};
        IntentForResult started = null;
        for (int i = 0; i < 3; i++) {
            click(a, views[i]);
            started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(10, started.requestCode);
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
        }
        // Checked on the last intent, the one for CleanJunkActivity.
        assertFalse(started.intent.getBooleanExtra("KILL", true));
        a.quickChargeFragment.chargerSettings.setWifiEnabled(false);
        // Wi-Fi is switched off outside the dashboard; returning the result makes the dashboard
        // refresh and grey out the Wi-Fi toggle.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.icon_gray_bg, bg(a, R.id.image_wifi));
        click(a, R.id.ll_btn_charging_tip);
        assertEquals(a.getString(R.string.qc_tips_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(a, R.id.img_trickle_charging);
        assertEquals(a.getString(R.string.qc_stage_trickle), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFeatureTipShowsUntilClicked() {
        launch();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // Clicking the positive button dismisses the tip for good, so the second launch shows no
        // dialog.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Clears the remembered dialog so the null check sees only what the second launch shows.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerWithoutAdLeavesTheDashboardWhole() {
        ActivityQC a = launch();
        assertEquals(View.GONE, a.findViewById(R.id.view_ad).getVisibility());
        assertTrue(a.findViewById(R.id.ll_btn_charging_tip).isShown() && a.findViewById(R.id.button_start).isShown());
    }
}
