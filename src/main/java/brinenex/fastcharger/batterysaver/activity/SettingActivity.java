/*
 * SettingActivity is the settings screen. onCreate binds every row, toggle and label from the
 * setting_activity layout, gives all clickable rows one shared SettingClickListener, and then
 * fills the labels and on/off icons from string values kept in SettingsStore. Theme colors are
 * held in static fields on ActivityQC, which are shared process-wide, so applyThemeColors and
 * changeTheme write state that outlives this activity, and they raise ActivityQC.needsRefresh on a
 * change. Views must be bound before refreshSettings, tintIcons or applyThemeColors run, because
 * those methods use the fields without null checks; onResume repeats the refresh and recolor each
 * time the screen returns.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.NewFeatureTip;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.SaveModeEntry;
import brinenex.fastcharger.batterysaver.widget.MyAdminReceiver;

import com.protect.saver2016.R;

import java.util.Locale;

/**
 * Public methods such as changeTheme, updateTemperatureUnit and setLanguage are the hooks the
 * click listener can call back into, since the listener is built with a reference to this
 * activity.
 */
public class SettingActivity extends Activity {

    private FrameLayout rootLayout;
    private FrameLayout getProLayout;
    private FrameLayout tempLayout;
    private FrameLayout fastChargeLayout;
    private FrameLayout saveModeLayout;
    private FrameLayout skillAppLayout;
    private FrameLayout openNotificationLayout;
    private FrameLayout buttonWidgetLayout;
    private FrameLayout appIgnoreLayout;
    private FrameLayout themesLayout;
    private FrameLayout languageLayout;
    private FrameLayout rateUsLayout;
    private FrameLayout shareLayout;
    private FrameLayout moreAppLayout;
    private FrameLayout helpLayout;
    private FrameLayout screenLockLayout;
    private FrameLayout screenLockButtonLayout;
    /**
     * Set once in onCreate from the application context; every stored value is read and written as
     * a String, so numeric settings go through Integer.parseInt and flags are compared with
     * "false" or "true".
     */
    SettingsStore preferences;
    private FrameLayout backLayout;

    private FrameLayout savingModeLayout;
    private FrameLayout savingWhenLayout;
    private FrameLayout autoOpenSaveModeLayout;

    private FrameLayout wifiOnLayout;
    private FrameLayout brightnessOnLayout;
    private FrameLayout autoStartOnLayout;
    private FrameLayout autoOpenOnLayout;
    private FrameLayout autoStartSaveModeLayout;

    private ImageView wifiOnIcon;
    private ImageView brightnessOnIcon;
    private ImageView autoStartOnIcon;
    private ImageView autoOpenOnIcon;
    private ImageView autoStartSaveModeIcon;
    private ImageView autoOpenSaveModeIcon;
    ImageView openSkillAppIcon;
    ImageView openNotificationIcon;
    /**
     * A separate on/off button inside the notification row; it gets the same listener as the row
     * itself, so either view can be tapped.
     */
    private FrameLayout openNotificationToggle;

    private TextView temperatureUnitText;
    private TextView savingModeText;
    private TextView savingWhenText;
    private TextView themesText;

    /**
     * The three section headings are the only text views recolored by applyThemeColors; other
     * labels keep their layout colors.
     */
    private TextView brineNexTitle;
    private TextView generalTitle;
    private TextView otherTitle;

    NewFeatureTip welcomeGuide;
    /**
     * Filled in onCreate and used by refreshSettings to show whether adminComponent is an active
     * device admin.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    ImageView screenLockIcon;

    /**
     * Maps the stored THEMES value to five ActivityQC colors and repaints the window. For example,
     * a stored "5" selects the five cyan resources. A value outside 1 to 6 matches no case and
     * leaves ActivityQC's colors as they already were, while a non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    public void applyThemeColors() {

        switch (Integer.parseInt(preferences.getValue("THEMES"))) {
            case 1:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_blue_grey_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_blue_grey_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_blue_grey_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_blue_grey_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_blue_grey_5);
                break;
            case 2:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_idigo_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_idigo_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_idigo_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_idigo_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_idigo_5);
                break;
            case 3:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_pink_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_pink_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_pink_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_pink_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_pink_5);
                break;
            case 4:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_deep_purole_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_deep_purole_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_deep_purole_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_deep_purole_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_deep_purole_5);
                break;
            case 5:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_cyan_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_cyan_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_cyan_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_cyan_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_cyan_5);
                break;
            case 6:
                ActivityQC.colorBackground = getResources().getColor(R.color.color_blue_1);
                ActivityQC.colorStatusBar = getResources().getColor(R.color.color_blue_2);
                ActivityQC.colorText = getResources().getColor(R.color.color_blue_3);
                ActivityQC.colorShade4 = getResources().getColor(R.color.color_blue_4);
                ActivityQC.colorShade5 = getResources().getColor(R.color.color_blue_5);
                break;
        }
        // From Lollipop on, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required before the window will
        // draw the color passed to setStatusBarColor. Older releases have no such call, so a
        // placeholder view behind the status bar is tinted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActivityQC.colorStatusBar);
        } else {
            tintStatusBarView(findViewById(R.id.statusBarBackground), ActivityQC.colorStatusBar);
        }
        rootLayout.setBackgroundColor(ActivityQC.colorBackground);
        brineNexTitle.setTextColor(ActivityQC.colorText);
        generalTitle.setTextColor(ActivityQC.colorText);
        otherTitle.setTextColor(ActivityQC.colorText);
        // Icon tint depends on colorText, so it has to be reapplied after each theme switch;
        // tintIcons reads the static field, not a parameter.
        tintIcons();
    }

    /**
     * Only the label and a broadcast happen here: 1 shows Celsius and any other number shows
     * Fahrenheit. TEMP_UNIT is not written, and refreshSettings takes the label from TEMP_UNIT, so
     * the stored value decides what is shown after the next onResume.
     */
    public void updateTemperatureUnit(int currentUnit) {
        if (currentUnit == 1) {
            temperatureUnitText.setText(R.string.celsius);
        } else {
            temperatureUnitText.setText(R.string.fahrenheit);
        }
        // The broadcast uses an implicit action string with mode extra 1, so any receiver
        // registered for NOTIFICATION_UPDATE is told to redraw with the new unit.
        Intent intent = new Intent();
        intent.setAction("NOTIFICATION_UPDATE");
        intent.putExtra("NOTIFICATION_UPDATE_MODE", 1);
        this.sendBroadcast(intent);
    }

    /**
     * Built as a field initializer, so the single listener exists before onCreate runs and is the
     * same instance attached to every clickable row.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);

    /**
     * Does nothing when the requested theme equals the stored one. Otherwise it stores the new
     * number, sets the label and colors, and then calls applyThemeColors. That method re-reads
     * THEMES, so the setValue has to come first. Example: stored "1", changeTheme(5) writes "5",
     * sets the cyan colors, and applyThemeColors reads "5" and paints cyan.
     */
    public void changeTheme(int theme) {
        if (Integer.parseInt(preferences.getValue("THEMES")) != theme) {
            switch (theme) {
                case 1:
                    themesText.setText(R.string.blue_Grey);
                    preferences.setValue("THEMES", "1");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_blue_grey_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_blue_grey_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_blue_grey_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_blue_grey_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_blue_grey_5);
                    break;
                case 2:
                    themesText.setText(R.string.idigo);
                    preferences.setValue("THEMES", "2");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_idigo_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_idigo_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_idigo_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_idigo_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_idigo_5);
                    break;
                case 3:
                    themesText.setText(R.string.pink);
                    preferences.setValue("THEMES", "3");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_pink_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_pink_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_pink_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_pink_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_pink_5);
                    break;
                case 4:
                    themesText.setText(R.string.deep_purple);
                    preferences.setValue("THEMES", "4");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_deep_purole_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_deep_purole_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_deep_purole_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_deep_purole_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_deep_purole_5);
                    break;
                case 5:
                    themesText.setText(R.string.cyan);
                    preferences.setValue("THEMES", "5");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_cyan_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_cyan_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_cyan_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_cyan_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_cyan_5);
                    break;
                case 6:
                    themesText.setText(R.string.blue);
                    preferences.setValue("THEMES", "6");
                    ActivityQC.colorBackground = getResources().getColor(R.color.color_blue_1);
                    ActivityQC.colorStatusBar = getResources().getColor(R.color.color_blue_2);
                    ActivityQC.colorText = getResources().getColor(R.color.color_blue_3);
                    ActivityQC.colorShade4 = getResources().getColor(R.color.color_blue_4);
                    ActivityQC.colorShade5 = getResources().getColor(R.color.color_blue_5);
                    break;
            }
            // Set whenever the stored theme differed, including for a number outside 1 to 6 that
            // matched no case; in that case applyThemeColors simply repaints with the colors
            // already held.
            ActivityQC.needsRefresh = true;
            applyThemeColors();
        }

    }

    /**
     * The null check covers the period before onCreate has assigned the view, when the field is
     * still null.
     */
    public void setSavingModeText(String name) {
        if (savingModeText != null) {
            savingModeText.setText(name);
        }
    }

    /**
     * Shows the text exactly as passed; refreshSettings passes the raw BATTERY_SAVE_LEVEL string
     * without formatting.
     */
    public void setSavingWhenText(String percent) {
        if (savingWhenText != null) {
            savingWhenText.setText(percent);
        }
    }

    /**
     * Pulls every stored setting into the views. Called from onCreate and again from every
     * onResume, so on first launch it runs twice.
     */
    public void refreshSettings() {
        if (Integer.parseInt(preferences.getValue("TEMP_UNIT")) == 1) {
            temperatureUnitText.setText(R.string.celsius);
        } else {
            temperatureUnitText.setText(R.string.fahrenheit);
        }
        // These five toggles are only switched to the off image when the value is "false"; for any
        // other value the icon keeps whatever the layout or an earlier call gave it.
        if (preferences.getValue("SKIP_WIFI_ON").equals("false")) {
            wifiOnIcon.setImageResource(R.drawable.setting_off);
        }
        if (preferences.getValue("AUTO_BRIGHTESS_ON").equals("false")) {
            brightnessOnIcon.setImageResource(R.drawable.setting_off);
        }
        if (preferences.getValue("AUTO_RUN_FAST_CHARGE").equals("false")) {
            autoStartOnIcon.setImageResource(R.drawable.setting_off);
        }
        if (preferences.getValue("AUTO_OPEN_BATTERY_DOCTTOR").equals("false")) {
            autoOpenOnIcon.setImageResource(R.drawable.setting_off);
        }
        if (preferences.getValue("AUTO_RUN_BATTERY_SAVE").equals("false")) {
            autoStartSaveModeIcon.setImageResource(R.drawable.setting_off);
        }
        // Values 1, 2 and 3 name the built-in modes. Any other number is looked up with
        // findSaveModes and the first match's name is shown; if nothing matches, the normal mode
        // name is used. For example, "7" with one stored entry shows that entry's name. Each
        // branch parses the stored value again, and a non-numeric value throws before the lookup
        // is reached.
        if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 1) {
            setSavingModeText(getString(R.string.mode_normal));
        } else if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 2) {
            this.setSavingModeText(getString(R.string.mode_sleep));
        } else if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 3) {
            this.setSavingModeText(getString(R.string.mode_extra));
        } else if (preferences.findSaveModes(preferences.getValue("SAVE_MODE_WILL_RUN")).size() > 0) {
            this.setSavingModeText(((SaveModeEntry) preferences.findSaveModes(preferences.getValue("SAVE_MODE_WILL_RUN")).get(0)).getName());
        } else {
            this.setSavingModeText(getString(R.string.mode_normal));
        }
        this.setSavingWhenText(preferences.getValue("BATTERY_SAVE_LEVEL"));

        if (preferences.getValue("AUTO_OPEN_BATTERY_SAVE").equals("false")) {
            autoOpenSaveModeIcon.setImageResource(R.drawable.setting_off);
        }
        // Unlike the toggles above, these two set both the on and the off image, so a value
        // changed while the screen was away is always reflected.
        if (preferences.getValue("SKILL_WHEN_TURN_OFF").equals("false")) {
            openSkillAppIcon.setImageResource(R.drawable.setting_off);
        } else {
            openSkillAppIcon.setImageResource(R.drawable.setting_on);
        }
        if (preferences.getValue("SHOW_NOTIFI_TOOLBAR").equals("false")) {
            openNotificationIcon.setImageResource(R.drawable.setting_off);
        } else {
            openNotificationIcon.setImageResource(R.drawable.setting_on);
        }
        // Only updates the theme label. The colors themselves are set by applyThemeColors, which
        // onCreate and onResume call right after this method.
        switch (Integer.parseInt(preferences.getValue("THEMES"))) {
            case 1:
                themesText.setText(R.string.blue_Grey);
                break;
            case 2:
                themesText.setText(R.string.idigo);
                preferences.setValue("THEMES", "2");
                break;
            case 3:
                themesText.setText(R.string.pink);
                break;
            case 4:
                themesText.setText(R.string.deep_purple);
                break;
            case 5:
                themesText.setText(R.string.cyan);
                break;
            case 6:
                themesText.setText(R.string.blue);
                break;
        }
        // Asks the system on every refresh rather than trusting a stored flag, so an admin grant
        // or removal made in system settings shows up when the screen resumes.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            screenLockIcon.setImageResource(R.drawable.setting_on);
        } else {
            screenLockIcon.setImageResource(R.drawable.setting_off);
        }
    }

    /**
     * Recolors the fifteen row icons with ActivityQC.colorText, looking each one up by id on every
     * call; the layout must already be set.
     */
    public void tintIcons() {
        ((ImageView) findViewById(R.id.img_get_pro)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_fast_charge)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_save_mode)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_themes)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_app_ignore)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_skill_app)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_language)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_button_widget)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_rate_us)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_share)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_more_app)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_help)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_temp)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_notification)).setColorFilter(ActivityQC.colorText);
        ((ImageView) findViewById(R.id.img_screen_lock)).setColorFilter(ActivityQC.colorText);
    }

    /**
     * Builds a Locale from the given code, makes it the JVM default and pushes it into the base
     * context's resources, then recreates the activity so every string is inflated again in the
     * new language. The code is not saved here.
     */
    public void setLanguage(String langCode) {
        Locale locale = new Locale(langCode);

        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // recreate only schedules the restart, so the flag assignment after it still runs in this
        // instance.
        this.recreate();
        ActivityQC.needsRefresh = true;
    }

    /**
     * Applies only from KitKat on. A translucent status bar lets the content draw underneath it,
     * so the placeholder view is set to the status bar's height and filled with the color to act
     * as the bar. Since applyThemeColors calls this only below Lollipop, in practice it affects
     * KitKat alone.
     */
    public void tintStatusBarView(View statusBar, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The new height is written into the existing LayoutParams object and takes effect at
            // the view's next layout pass.
            int status = getStatusBarHeight();
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = status;
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the android package.
     * getIdentifier returns 0 when no such resource exists, and the method then returns 0 pixels,
     * so the placeholder view collapses instead of throwing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * The result has to be set before super.onBackPressed finishes the activity, or the caller
     * would not receive RESULT_OK; the empty Intent carries no extras.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.onBackPressed();
        // Called after finishing so the exit uses these animations instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_out_left,
                R.anim.fade_out);
    }

    /**
     * The order matters: the layout, store and device admin objects come first, then every view
     * field, then listeners, and only then refreshSettings and the theme calls, which use those
     * fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_activity);
        // The application context is used so the store does not hold on to this activity.
        preferences = new SettingsStore(this.getApplicationContext());
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // Names the app's admin receiver; refreshSettings compares against this exact component
        // when it checks isAdminActive.
        adminComponent = new ComponentName(this, MyAdminReceiver.class);

        rootLayout = (FrameLayout) this.findViewById(R.id.frameview);
        getProLayout = (FrameLayout) this.findViewById(R.id.fl_get_pro);
        tempLayout = (FrameLayout) this.findViewById(R.id.fl_temp);
        fastChargeLayout = (FrameLayout) this.findViewById(R.id.fl_fast_charge);
        saveModeLayout = (FrameLayout) this.findViewById(R.id.fl_save_mode);
        skillAppLayout = (FrameLayout) this.findViewById(R.id.fl_skill_app);
        openNotificationLayout = (FrameLayout) this.findViewById(R.id.fl_open_notification);
        buttonWidgetLayout = (FrameLayout) this.findViewById(R.id.fl_button_widget);
        appIgnoreLayout = (FrameLayout) this.findViewById(R.id.fl_app_ignore);
        themesLayout = (FrameLayout) this.findViewById(R.id.fl_themes);
        languageLayout = (FrameLayout) this.findViewById(R.id.fl_language);
        rateUsLayout = (FrameLayout) this.findViewById(R.id.fl_rate_us);
        shareLayout = (FrameLayout) this.findViewById(R.id.fl_share);
        moreAppLayout = (FrameLayout) this.findViewById(R.id.fl_more_app);
        helpLayout = (FrameLayout) this.findViewById(R.id.fl_help);
        screenLockLayout = (FrameLayout) this.findViewById(R.id.fl_screen_lock);
        screenLockButtonLayout = (FrameLayout) this.findViewById(R.id.fl_screen_lock_btn);

        temperatureUnitText = (TextView) this.findViewById(R.id.tv_temperature_unit);
        themesText = (TextView) this.findViewById(R.id.tv_themes);
        backLayout = (FrameLayout) this.findViewById(R.id.icon_back);

        // Every row shares one listener instance, so the listener has to tell the rows apart by
        // the view it receives.
        getProLayout.setOnClickListener(clickListener);
        tempLayout.setOnClickListener(clickListener);
        fastChargeLayout.setOnClickListener(clickListener);
        saveModeLayout.setOnClickListener(clickListener);
        skillAppLayout.setOnClickListener(clickListener);
        openNotificationLayout.setOnClickListener(clickListener);
        buttonWidgetLayout.setOnClickListener(clickListener);
        appIgnoreLayout.setOnClickListener(clickListener);
        themesLayout.setOnClickListener(clickListener);
        languageLayout.setOnClickListener(clickListener);
        rateUsLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        moreAppLayout.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);
        screenLockLayout.setOnClickListener(clickListener);
        screenLockButtonLayout.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);

        savingModeText = (TextView) this.findViewById(R.id.tv_saving_mode_content);
        savingWhenText = (TextView) this.findViewById(R.id.tv_saving_when_content);

        wifiOnLayout = (FrameLayout) this.findViewById(R.id.ll_wifi_on);
        brightnessOnLayout = (FrameLayout) this.findViewById(R.id.ll_brightness_on);
        autoStartOnLayout = (FrameLayout) this.findViewById(R.id.ll_auto_start_on);
        autoOpenOnLayout = (FrameLayout) this.findViewById(R.id.ll_auto_open_on);
        autoStartSaveModeLayout = (FrameLayout) this.findViewById(R.id.ll_auto_start_save_mode);
        savingModeLayout = (FrameLayout) this.findViewById(R.id.ll_saving_mode_content);
        savingWhenLayout = (FrameLayout) this.findViewById(R.id.ll_saving_when_content);
        autoOpenSaveModeLayout = (FrameLayout) this.findViewById(R.id.ll_auto_open_save_mode_on);

        wifiOnIcon = (ImageView) this.findViewById(R.id.img_wifi_on);
        brightnessOnIcon = (ImageView) this.findViewById(R.id.img_brightness_on);
        autoStartOnIcon = (ImageView) this.findViewById(R.id.img_auto_start_on);
        autoOpenOnIcon = (ImageView) this.findViewById(R.id.img_auto_open_on);
        autoStartSaveModeIcon = (ImageView) this.findViewById(R.id.img_auto_start_save_mode);
        autoOpenSaveModeIcon = (ImageView) this.findViewById(R.id.img_auto_open_save_mode_on);
        openSkillAppIcon = (ImageView) this.findViewById(R.id.img_open_skill_app);
        openNotificationIcon = (ImageView) this.findViewById(R.id.img_open_notification);
        screenLockIcon = (ImageView) this.findViewById(R.id.img_screen_lock_btn);
        // This toggle is bound here rather than with the other rows above, but it gets the same
        // listener.
        openNotificationToggle = (FrameLayout) this.findViewById(R.id.fl_open_notification_btn_on_off);
        openNotificationToggle.setOnClickListener(clickListener);

        wifiOnLayout.setOnClickListener(clickListener);
        brightnessOnLayout.setOnClickListener(clickListener);
        autoStartOnLayout.setOnClickListener(clickListener);
        autoOpenOnLayout.setOnClickListener(clickListener);
        autoStartSaveModeLayout.setOnClickListener(clickListener);
        savingModeLayout.setOnClickListener(clickListener);
        savingWhenLayout.setOnClickListener(clickListener);
        autoOpenSaveModeLayout.setOnClickListener(clickListener);

        brineNexTitle = (TextView) this.findViewById(R.id.tv_battery_doctor);
        generalTitle = (TextView) this.findViewById(R.id.tv_general);
        otherTitle = (TextView) this.findViewById(R.id.tv_other);

        // applyThemeColors also calls tintIcons, so the icons are tinted twice here;
        // refreshSettings runs first so labels such as the theme name are set before coloring.
        refreshSettings();
        tintIcons();
        applyThemeColors();

        // The flag is cleared before the guide is shown, so the guide appears on only one launch
        // even if this activity is recreated while it is open.
        if (preferences.getValue("FIRST_SHOW").equals("true")) {
            preferences.setValue("FIRST_SHOW", "false");
            welcomeGuide = new NewFeatureTip(this);
            welcomeGuide.show();
        }

        // Both fonts are read from the app's assets on each onCreate, including after the recreate
        // triggered by setLanguage, and applied by view id.
        Typeface roboto_light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        ((TextView) findViewById(R.id.title_name)).setTypeface(roboto_regular);
        ((TextView) findViewById(R.id.tv_battery_doctor)).setTypeface(roboto_regular);
        ((TextView) findViewById(R.id.tv_general)).setTypeface(roboto_regular);
        ((TextView) findViewById(R.id.tv_other)).setTypeface(roboto_regular);


        ((TextView) findViewById(R.id.tv_get_pro_name)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_get_pro)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_fast_charge_extends)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_skip_wifi_on)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_turn_auto_brightness_on)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_auto_start)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_auto_open_app)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_mode_name_battery_save)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_auto_run_save_mode_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_saving_mode_title)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_saving_mode_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_saving_when_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_saving_when_title)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_auto_open_save_mode_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_skill_app)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_skill_app_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_app_ignore)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_app_ignore_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_show_notifi)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_show_notifi_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_boost_widget)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_boost_widget_content)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_temperature)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_temperature_unit)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_theme)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_themes)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_language_name)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_language)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_rate)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_rate_us)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_share_name)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_share)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_more_app_name)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_more_app)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_help_name)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_help)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_screen_lock)).setTypeface(roboto_light);
        ((TextView) findViewById(R.id.tv_screen_lock_content)).setTypeface(roboto_light);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-reads all settings and reapplies colors, so changes made on screens opened from here, or
     * a device admin change made in system settings, appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
        applyThemeColors();
    }
}
