/*
 * Robolectric checks of BatteryInfoActivity. Each test opens it with an intent built from a live
 * dashboard, as the app does. Battery facts come from a sticky ACTION_BATTERY_CHANGED broadcast
 * plus BatteryManager shadow properties, and the CPU model comes from a shadowed DeviceInfo. The
 * gauges settle over time, so waitFor repeatedly idles the main looper until their expected
 * progress is reached.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.DeviceInfo;

import com.protect.saver2016.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the dashboard, then the battery info screen as the dashboard opens it. */
    private BatteryInfoActivity open() {
        // setup() runs create, start, resume and visible. The dashboard is built first so the
        // screen under test gets a real ActivityQC as the context of its intent.
        ActivityQC dashboard = Robolectric.buildActivity(ActivityQC.class).setup().get();
        return Robolectric.buildActivity(BatteryInfoActivity.class, new Intent(dashboard, BatteryInfoActivity.class)).setup().get();
    }

    /**
     * Polls at most 500 times, 10 ms apart, which is about five seconds, and runs queued
     * main-looper work between checks. The final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryBroadcastFillsTheBatteryDetails() throws Exception {
        // TEMP_UNIT "2" gives Fahrenheit. The broadcast temperature of 300 is tenths of a degree,
        // so 30.0 °C becomes 30 × 9/5 + 32 = 86.0 °F.
        new SettingsStore(app).setValue("TEMP_UNIT", "2");
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // The charge counter is in µAh and the current in µA. 2000000 shows as 2000 mAh, and at 50
        // % that implies a capacity of 4000 mAh. A draw of 500 mA empties 2000 mAh in 4h 00m.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2000000);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // The sticky broadcast is sent before the screen opens, so its values are already present
        // when the activity reads them.
        BatteryInfoActivity activity = open();

        assertEquals("50%", text(activity, R.id.tv_battery_info));
        assertEquals("86.0°F", text(activity, R.id.tv_tem));
        assertEquals(146, activity.tempWheel.getProgress());
        assertEquals("4000 mV", text(activity, R.id.tv_voltage));
        assertEquals("Good", text(activity, R.id.tv_health));
        assertEquals("Li-ion", text(activity, R.id.tv_battery_type));
        assertEquals("Discharging", text(activity, R.id.tv_battery_status));
        assertEquals("Unplugged", text(activity, R.id.tv_charging_status));
        assertEquals("2000 mAh", text(activity, R.id.tv_current_power));
        assertEquals("4000 mAh", text(activity, R.id.tv_max_power));
        assertEquals("100%", text(activity, R.id.tv_charge_count));
        assertEquals("Time left", text(activity, R.id.tv_time_left_text));
        assertEquals("4h 00m", text(activity, R.id.tv_time_left));
        // The battery gauge animates, so its final progress is awaited instead of read once.
        waitFor(() -> activity.batteryWheel.getProgress() == 180);
    }

    /** A device whose CPU model is one word. */
    @Implements(DeviceInfo.class)
    public static class OneWordCpuModel {
        @Implementation
        public static String getCpuModel() {
            return "Snapdragon";
        }
    }

    @Test
    @Config(shadows = OneWordCpuModel.class, instrumentedPackages = "brinenex.fastcharger.batterysaver.util")
    public void cpuFactsComeFromTheDevice() throws Exception {
        BatteryInfoActivity activity = open();
        // The expected core count comes from the host's /proc/cpuinfo, so this test needs a Linux
        // host where that file exists.
        long cores = Files.lines(Paths.get("/proc/cpuinfo")).filter(line -> line.startsWith("processor")).count();
        assertEquals("" + cores, text(activity, R.id.tv_cores));
        assertEquals("Snapdragon", text(activity, R.id.tv_model));
        // The clock, temperature and usage patterns admit "N/A" or any number, because the host
        // may not expose those values.
        assertTrue(text(activity, R.id.tv_clock_range).matches("N/A|\\d+ - \\d+ MHz"));
        assertTrue(text(activity, R.id.tv_cpu_info).matches("\\d+%"));
        assertTrue(text(activity, R.id.tv_tem_cpu).matches("N/A|\\d+\\.\\d°C"));
        // The CPU temperature gauge is expected to stay at 0 when cpuTemp reads 0. Otherwise it
        // should reach its truncated target angle.
        waitFor(() -> activity.cpuWheel.getProgress() == (int) activity.cpuUsageAngle
                && activity.cpuTempWheel.getProgress() == (activity.cpuTemp == 0 ? 0 : (int) activity.cpuTempAngle));
        activity.findViewById(R.id.ll_current_clock_btn).performClick();
        assertTrue(text(activity, R.id.tv_cpu0).matches("N/A|\\d+ MHz"));
    }

    @Test
    public void clicksLeadWhereTheirNamesSay() {
        BatteryInfoActivity activity = open();
        View row2 = activity.findViewById(R.id.ll_current_clock_2), row8 = activity.findViewById(R.id.ll_current_clock_8);
        activity.findViewById(R.id.ll_current_clock_btn).performClick();
        assertEquals(View.VISIBLE, row2.getVisibility());
        // The eighth per-core clock row is expected to show only when more than six cores are
        // detected.
        assertEquals(activity.cpuCore > 6 ? View.VISIBLE : View.GONE, row8.getVisibility());
        activity.findViewById(R.id.ll_current_clock_btn).performClick();
        assertEquals(View.GONE, row2.getVisibility());

        activity.findViewById(R.id.icon_setting).performClick();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings screen is opened for a result with request code 2. Delivering RESULT_OK
        // after TEMP_UNIT changes must redraw the temperature in °F.
        assertEquals(2, settings.requestCode);
        new SettingsStore(app).setValue("TEMP_UNIT", "2");
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        assertTrue(text(activity, R.id.tv_tem).endsWith("°F"));

        activity.findViewById(R.id.btn_save_battery).performClick();
        assertEquals(FastChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_cool_down).performClick();
        Intent coolDown = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanJunkActivity.class.getName(), coolDown.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a missing KILL extra would fail the check just
        // as a true value would.
        assertFalse(coolDown.getBooleanExtra("KILL", true));

        activity.findViewById(R.id.icon_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void screenStaysWholeWithoutAnAd() {
        BatteryInfoActivity activity = open();
        // No interstitial loads under Robolectric, and the screen must still stay open and show
        // its content.
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.scroll_view).isShown());
        assertEquals(activity.getString(R.string.bi_title), text(activity, R.id.title_name));
    }
}
