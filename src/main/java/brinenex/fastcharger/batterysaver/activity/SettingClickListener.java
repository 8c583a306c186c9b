/*
 * Handles the settings screen's clicks. Each tap first goes through the on/off table: a view
 * listed in SWITCHES flips its KEYS entry between "true" and "false" and redraws that icon. The
 * same tap then goes through the switch below, so a view can both flip a key and do more, as the
 * notification rows do. Theme, language, saving mode and level open a list dialog whose pick is
 * stored and passed to the activity. Other rows open system or store screens.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import brinenex.fastcharger.batterysaver.NewFeatureTip;
import brinenex.fastcharger.batterysaver.util.SaveModeEntry;

import com.protect.saver2016.R;

import java.util.ArrayList;
import java.util.Locale;

/** Every row and switch of the settings screen. */
class SettingClickListener implements View.OnClickListener {
    /**
     * Language codes, in the order of the dialog's items.
     */
    private static final String[] LANGUAGES = {"en", "de"};
    private static final String[] LEVELS = {"10%", "20%", "30%", "40%", "50%"};
    /**
     * Parallel to SWITCHES: index i in both is one setting. The two notification rows share one
     * key and one icon, so either row flips the same value.
     */
    private static final String[] KEYS = {"SKIP_WIFI_ON", "AUTO_BRIGHTESS_ON", "AUTO_RUN_FAST_CHARGE",
            "AUTO_OPEN_BATTERY_DOCTTOR", "AUTO_RUN_BATTERY_SAVE", "AUTO_OPEN_BATTERY_SAVE", "SKILL_WHEN_TURN_OFF",
            "SHOW_NOTIFI_TOOLBAR", "SHOW_NOTIFI_TOOLBAR"};
    /** For each key: the row or switch that flips it and its icon. */
    private static final int[][] SWITCHES = {{R.id.ll_wifi_on, R.id.img_wifi_on},
            {R.id.ll_brightness_on, R.id.img_brightness_on}, {R.id.ll_auto_start_on, R.id.img_auto_start_on},
            {R.id.ll_auto_open_on, R.id.img_auto_open_on}, {R.id.ll_auto_start_save_mode, R.id.img_auto_start_save_mode},
            {R.id.ll_auto_open_save_mode_on, R.id.img_auto_open_save_mode_on}, {R.id.fl_skill_app, R.id.img_open_skill_app},
            {R.id.fl_open_notification, R.id.img_open_notification},
            {R.id.fl_open_notification_btn_on_off, R.id.img_open_notification}};
    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < KEYS.length; i++) {
            // Any stored value other than "true" counts as off, so the first tap on such a key
            // stores "true".
            if (v.getId() == SWITCHES[i][0]) {
                boolean on = !activity.preferences.getValue(KEYS[i]).equals("true");
                activity.preferences.setValue(KEYS[i], String.valueOf(on));
                ((ImageView) activity.findViewById(SWITCHES[i][1]))
                        .setImageResource(on ? R.drawable.setting_on : R.drawable.setting_off);
            }
        }
        switch (v.getId()) {
            case R.id.fl_temp:
                // TEMP_UNIT toggles between "1" and "2"; any other value becomes "1".
                int unit = activity.preferences.getValue("TEMP_UNIT").equals("1") ? 2 : 1;
                activity.preferences.setValue("TEMP_UNIT", String.valueOf(unit));
                activity.updateTemperatureUnit(unit);
                break;
            case R.id.fl_themes:
                choose(R.string.st_theme, new CharSequence[]{activity.getString(R.string.blue_Grey),
                        activity.getString(R.string.idigo), activity.getString(R.string.pink),
                        activity.getString(R.string.deep_purple), activity.getString(R.string.cyan),
                        activity.getString(R.string.blue)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialog index 0 to 5 becomes theme 1 to 6, the numbering
                                // loadShared uses.
                                activity.changeTheme(which + 1);
                            }
                        });
                break;
            case R.id.fl_language:
                CharSequence[] names = new CharSequence[LANGUAGES.length];
                for (int i = 0; i < names.length; i++) {
                    // Each language is named in itself, e.g. de as Deutsch.
                    names[i] = new Locale(LANGUAGES[i]).getDisplayLanguage(new Locale(LANGUAGES[i]));
                }
                choose(R.string.st_lang, names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.setLanguage(LANGUAGES[which]);
                    }
                });
                break;
            case R.id.ll_saving_mode_content:
                // Stored custom modes; each item is cast to SaveModeEntry below.
                final ArrayList modes = activity.preferences.findSaveModes(null);
                // Three built-in modes first, then one item per custom mode.
                final CharSequence[] items = new CharSequence[3 + modes.size()];
                items[0] = activity.getString(R.string.mode_normal);
                items[1] = activity.getString(R.string.mode_sleep);
                items[2] = activity.getString(R.string.mode_extra);
                for (int i = 0; i < modes.size(); i++) {
                    items[3 + i] = ((SaveModeEntry) modes.get(i)).getName();
                }
                choose(R.string.st_mode, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built-in picks store 1 to 3, custom picks their own key; e.g. with two
                        // custom modes, item 4 stores the second mode's key.
                        activity.preferences.setValue("SAVE_MODE_WILL_RUN", which < 3
                                ? String.valueOf(which + 1) : ((SaveModeEntry) modes.get(which - 3)).getKey());
                        activity.setSavingModeText(items[which].toString());
                    }
                });
                break;
            case R.id.ll_saving_when_content:
                choose(R.string.st_when, LEVELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored as the shown text, percent sign included, e.g. "30%".
                        activity.preferences.setValue("BATTERY_SAVE_LEVEL", LEVELS[which]);
                        activity.setSavingWhenText(LEVELS[which]);
                    }
                });
                break;
            case R.id.fl_open_notification:
            case R.id.fl_open_notification_btn_on_off:
                // By now the table above has already flipped SHOW_NOTIFI_TOOLBAR; the broadcast
                // asks for a notification update with mode 1.
                activity.sendBroadcast(new Intent("NOTIFICATION_UPDATE").putExtra("NOTIFICATION_UPDATE_MODE", 1));
                break;
            case R.id.fl_screen_lock:
                // the unplug settings, behind the stored password (mode 2), or first setting one (mode 1)
                activity.startActivity(new Intent(activity, UnplugActivity.class)
                        .putExtra("MODE", activity.preferences.getValue("UNPLUG_PASS") == null ? 1 : 2));
                break;
            case R.id.fl_screen_lock_btn:
                // Turning admin off removes it and shows off at once; turning it on goes through
                // the system's device-admin prompt, so the icon is not changed here.
                if (activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
                    activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
                    activity.screenLockIcon.setImageResource(R.drawable.setting_off);
                } else {
                    activity.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent));
                }
                break;
            case R.id.fl_get_pro:
            case R.id.fl_rate_us:
                // Both rows open this app's own page in the market.
                open("market://details?id=" + activity.getPackageName());
                break;
            case R.id.fl_more_app:
                // Searches the market for the app's name.
                open("market://search?q=" + activity.getString(R.string.app_name));
                break;
            case R.id.fl_share:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.st_share_text, activity.getPackageName()));
                // The share text comes from a string resource with the package name filled in.
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.st_share)));
                break;
            case R.id.fl_app_ignore:
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                break;
            case R.id.fl_button_widget:
                // A one-tap boost button on the home screen: a pinned shortcut to the junk cleaner.
                activity.getSystemService(ShortcutManager.class).requestPinShortcut(new ShortcutInfo.Builder(activity,
                        "boost").setShortLabel(activity.getString(R.string.st_widget))
                        .setIcon(Icon.createWithResource(activity, R.drawable.icon_cyan_bg))
                        .setIntent(new Intent(Intent.ACTION_MAIN, null, activity, CleanJunkActivity.class)).build(), null);
                break;
            case R.id.fl_help:
                // Shows the same tip the dashboard shows; its button also stores the clicked flag.
                new NewFeatureTip(activity).show();
                break;
            case R.id.icon_back:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * A plain list dialog; tapping an item calls the listener and closes the dialog.
     */
    private void choose(int title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, listener).show();
    }

    private void open(String uri) {
        // Opens the URI with whatever app handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
