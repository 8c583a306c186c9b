/*
 * Robolectric checks of SettingActivity. Each row is clicked and its effect is read back through
 * SettingsStore values, label text, icon resource ids, started intents, the latest AlertDialog and
 * sent broadcasts. Several tests also watch ActivityQC's static state: needsRefresh, themeColor1
 * and the recreated dashboard. The default Locale is global, so the language test restores it in a
 * finally block.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;

import com.protect.saver2016.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = new SettingsStore(app);

    @Before
    public void seenTip() {
        // With the welcome tip marked as seen, opening the screen shows no dialog. choose()
        // therefore acts on the dialog that the test itself opened. needsRefresh is static, so it
        // is cleared here explicitly.
        store.setValue("FIRST_SHOW", "false");
        ActivityQC.needsRefresh = false;
    }

    private ActivityController<SettingActivity> open() {
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    /**
     * Clicks the entry at the given zero-based index in the most recently shown AlertDialog.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, which can be compared
     * with R.drawable ids.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void temperatureRowFlipsTheUnit() {
        SettingActivity a = open().get();
        a.findViewById(R.id.fl_temp).performClick();
        assertEquals("2", store.getValue("TEMP_UNIT"));
        assertEquals(a.getString(R.string.fahrenheit), text(a, R.id.tv_temperature_unit));
        // The unit change must send a NOTIFICATION_UPDATE broadcast, and it must be the first one
        // this test sees.
        assertEquals("NOTIFICATION_UPDATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        a.findViewById(R.id.fl_temp).performClick();
        assertEquals("1", store.getValue("TEMP_UNIT"));
        assertEquals(a.getString(R.string.celsius), text(a, R.id.tv_temperature_unit));
    }

    @Test
    public void chosenThemeIsStoredAndTheDashboardRedraws() {
        ActivityController<ActivityQC> dashboard = Robolectric.buildActivity(ActivityQC.class).setup();
        ActivityQC before = dashboard.get();
        // The dashboard is paused while settings is open, so resuming it afterwards is what
        // triggers the redraw. assertNotSame shows that the controller now holds a new ActivityQC.
        dashboard.pause();
        SettingActivity a = open().get();
        a.findViewById(R.id.fl_themes).performClick();
        // The item at index 2 is the pink theme and is stored as "3".
        choose(2);
        assertEquals("3", store.getValue("THEMES"));
        assertEquals(a.getString(R.string.pink), text(a, R.id.tv_themes));
        dashboard.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, dashboard.get());
        assertEquals(app.getResources().getColor(R.color.color_pink_1), ActivityQC.themeColor1);
    }

    @Test
    public void chosenLanguageShowsAndFirstPasswordStepsStillPass() {
        Locale old = Locale.getDefault();
        try {
            ActivityController<SettingActivity> c = open();
            c.get().findViewById(R.id.fl_language).performClick();
            // Index 1 switches to German, as the "de" language and the German title show. The
            // choice must also flag the dashboard for a refresh.
            choose(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("de", Locale.getDefault().getLanguage());
            assertTrue(ActivityQC.needsRefresh);
            assertEquals("Einstellungen", text(c.get(), R.id.title_name));

            ActivityQC.loadShared(app);
            c.get().findViewById(R.id.fl_screen_lock).performClick();
            // The password screen is built from the intent the row actually started. The prompts
            // are then checked in German: one after the first entry, and one after the matching
            // second entry that stores UNPLUG_PASS.
            UnplugActivity u = Robolectric.buildActivity(UnplugActivity.class,
                    shadowOf(c.get()).getNextStartedActivity()).setup().get();
            UnplugActivityTest.type(u, "2580");
            assertEquals("Bestätigen Sie Ihr neues Passwort", text(u, R.id.tv_input_pass));
            UnplugActivityTest.type(u, "2580");
            assertEquals("Geben Sie Ihr Passwort ein", text(u, R.id.tv_input_pass));
            assertEquals("2580", store.getValue("UNPLUG_PASS"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void switchesFlipTheirKeysAndIcons() {
        // keys and views are parallel: index i pairs a settings key with its clickable row and its
        // icon.
        String[] keys = {"SKIP_WIFI_ON", "AUTO_BRIGHTESS_ON", "AUTO_RUN_FAST_CHARGE", "AUTO_OPEN_BATTERY_DOCTTOR",
                "AUTO_RUN_BATTERY_SAVE", "AUTO_OPEN_BATTERY_SAVE", "SKILL_WHEN_TURN_OFF", "SHOW_NOTIFI_TOOLBAR"};
        int[][] views = {{R.id.ll_wifi_on, R.id.img_wifi_on}, {R.id.ll_brightness_on, R.id.img_brightness_on},
                {R.id.ll_auto_start_on, R.id.img_auto_start_on}, {R.id.ll_auto_open_on, R.id.img_auto_open_on},
                {R.id.ll_auto_start_save_mode, R.id.img_auto_start_save_mode},
                {R.id.ll_auto_open_save_mode_on, R.id.img_auto_open_save_mode_on},
                {R.id.fl_skill_app, R.id.img_open_skill_app}, {R.id.fl_open_notification_btn_on_off, R.id.img_open_notification}};
        SettingActivity a = open().get();
        for (int i = 0; i < keys.length; i++) {
            // Each click must invert the stored "true"/"false" value and switch the icon to match
            // the new state, whatever the starting value was.
            boolean was = store.getValue(keys[i]).equals("true");
            a.findViewById(views[i][0]).performClick();
            assertEquals(keys[i], String.valueOf(!was), store.getValue(keys[i]));
            assertEquals(keys[i], was ? R.drawable.setting_off : R.drawable.setting_on, icon(a, views[i][1]));
        }
        assertEquals("NOTIFICATION_UPDATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void saveModeAndLevelAreChosen() {
        // SAVE_MODES holds id=name pairs. In both choices here the stored id is the index plus
        // one: index 4 stores "5" (Work) and index 1 stores "2", the sleep mode.
        store.setValue("SAVE_MODES", "4=Night,5=Work");
        SettingActivity a = open().get();
        a.findViewById(R.id.ll_saving_mode_content).performClick();
        choose(4);
        assertEquals("5", store.getValue("SAVE_MODE_WILL_RUN"));
        assertEquals("Work", text(a, R.id.tv_saving_mode_content));
        // Choosing a mode also shows the save level, 20 % before any level is picked. Index 2 in
        // the level list stores "30%".
        assertEquals("20%", text(a, R.id.tv_saving_when_content));
        a.findViewById(R.id.ll_saving_when_content).performClick();
        choose(2);
        assertEquals("30%", store.getValue("BATTERY_SAVE_LEVEL"));
        assertEquals("30%", text(a, R.id.tv_saving_when_content));
        // A freshly opened screen must show the stored mode, which proves the choice was saved and
        // not only displayed.
        assertEquals("Work", text(open().get(), R.id.tv_saving_mode_content));
        a.findViewById(R.id.ll_saving_mode_content).performClick();
        choose(1);
        assertEquals("2", store.getValue("SAVE_MODE_WILL_RUN"));
        assertEquals(a.getString(R.string.mode_sleep), text(open().get(), R.id.tv_saving_mode_content));
    }

    @Test
    public void screenLockAsksForAndGivesUpDeviceAdmin() {
        ActivityController<SettingActivity> c = open();
        SettingActivity a = c.get();
        a.findViewById(R.id.fl_screen_lock_btn).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // The first click asks for device admin with adminComponent. The shadow then marks that
        // admin active, and pause plus resume make the screen show the switch on.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(a.adminComponent, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(a.adminComponent);
        c.pause().resume();
        assertEquals(R.drawable.setting_on, icon(a, R.id.img_screen_lock_btn));
        a.findViewById(R.id.fl_screen_lock_btn).performClick();
        // A second click while admin is active must give up device admin and turn the icon off.
        assertFalse(dpm.isAdminActive(a.adminComponent));
        assertEquals(R.drawable.setting_off, icon(a, R.id.img_screen_lock_btn));
    }

    @Test
    public void otherRowsOpenStoreShareSettingsAndTips() {
        SettingActivity a = open().get();
        a.findViewById(R.id.fl_rate_us).performClick();
        assertEquals("market://details?id=com.protect.saver2016", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.fl_get_pro).performClick();
        assertEquals("market://details?id=com.protect.saver2016", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.fl_more_app).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://search?q="));
        a.findViewById(R.id.fl_share).performClick();
        // Share starts a chooser, and the ACTION_SEND intent is nested in its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.protect.saver2016"));
        a.findViewById(R.id.fl_app_ignore).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.fl_button_widget).performClick();
        // The widget row pins a shortcut with id "boost".
        assertEquals("boost", a.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        a.findViewById(R.id.fl_help).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backReturnsOkAndTheWelcomeTipShowsOnce() {
        // With FIRST_SHOW "true" the tip opens on create and the flag is reset to "false". reset()
        // clears the latest dialog, so a null after reopening proves the tip is not shown a second
        // time.
        store.setValue("FIRST_SHOW", "true");
        SettingActivity a = open().get();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("false", store.getValue("FIRST_SHOW"));
        tip.dismiss();
        ShadowAlertDialog.reset();
        a.findViewById(R.id.icon_back).performClick();
        // Back finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
