/*
 * Shows a battery and CPU status screen with four gauge wheels and detail rows, themed from static
 * colors held in ActivityQC. onCreate loads an interstitial ad, reads the temperature unit from
 * SettingsStore and calls initViews, which binds and styles the views, then runs applyTheme and
 * loadBatteryData. loadBatteryData reads DeviceInfo, turns the CPU temperature and usage into
 * wheel angles and colors, and starts TemperatureTask and CpuInfoTask unless isBlocked or
 * isRunning is set. Battery broadcasts reach BatteryChangedReceiver only between onStart and
 * onStop. The helper objects (receiver, click listener, tasks, ad listener) are all built with
 * this activity, and most state fields are package-private.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.DeviceInfo;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.protect.saver2016.R;

public class BatteryInfoActivity extends Activity {

    /**
     * resetWheels zeroes only the battery and temperature wheels; the two CPU wheels are reset
     * with resetProgress in loadBatteryData just before their tasks start.
     */
    ProgressWheel batteryWheel, tempWheel, cpuWheel, cpuTempWheel;
    TextView cpuTempText, batteryTempText, batteryInfoText, cpuInfoText,
    timeLeftText, timeLeftTextLabel;
    TextView batteryHealthText;
    TextView batteryVoltage, batteryModelText, batteryMaxCapText, batteryMinCapText,
    level_full_txt, batteryStatusText, batteryChargeStatusText;
    TextView cpu0cl, cpu1cl, cpu2cl, cpu3cl,
    cpu4cl, cpu5cl, cpu6cl, cpu7cl;
    private TextView cpuModelText, coreInfoText, clRangeText;

    private TextView saveBatteryBtn, coolDownBtn;

    InterstitialAd mInterstitialAd;

    FrameLayout imgChargeCountIcon;
    LinearLayout llClock2, llClock4, llClock6, llClock8;
    ImageView imgClock;

    /**
     * Stays 8 until loadBatteryData overwrites it from DeviceInfo.getCoreCount(); eight per-core
     * text views exist to match.
     */
    int cpuCore = 8;
    int chargePlug = 0, batteryStatus = 0;
    int chargeCount;
    /**
     * Copied once when the activity is constructed; the cast drops any fraction of
     * ActivityQC.levelFull.
     */
    int levelFull = (int) ActivityQC.levelFull;
    ScrollView scrollView;
    String statusMessage;
    private ImageView imgTitle1, imgTitle2;
    private FrameLayout iconBack, ll_current_clock_btn;
    private int drawPlaceHolder;

    int cpuStep = 0, tempStep = 0, batteryStep = 0;
    /**
     * Held in tenths of a degree Celsius: the display divides by 10.0 and the hot threshold tests
     * cpuTemp / 10 against 60.
     */
    float cpuTemp;
    /**
     * A percentage; the wheel angle is cpuUsage * 360 / 100 and 80 or more is drawn as high.
     */
    float cpuUsage;

    private FrameLayout iconSetting;
    private ImageView imgSettingIcon;
    /**
     * Also in tenths of a degree Celsius, e.g. 315 is shown as 31.5°C or 88.7°F.
     */
    int battTemp;
    private SettingsStore settings;
    /**
     * Replaced on every loadBatteryData call; finish() cancels only the instance referenced here.
     */
    BatteryInfoTask batteryInfoTask;

    // rotation angles of the gauge wheels
    double cpuTempAngle = 0;
    double cpuUsageAngle = 0;
    double batteryAngle = 0;
    /**
     * isCelsius is true only when the TEMP_UNIT setting parses to 1; it decides both the displayed
     * unit and the CPU temperature angle formula.
     */
    boolean isCelsius = true, isFullCharged = false;
    boolean isFirstUpdate = true, isBatteryLoaded = false, isTempLoaded = false;
    /**
     * isBlocked makes onBackPressed do nothing and, like isRunning, keeps loadBatteryData from
     * starting the temperature and CPU tasks.
     */
    boolean isBlocked = false, isRunning = false;
    /**
     * Both counters are set back to 0 right before their task is started.
     */
    int cpuSample = 0, tempSample = 0;
    private FrameLayout frameview;

    private TextView cpuTitleText, batteryTitleText;

    boolean flag = false;

    /**
     * Built with this activity and registered only between onStart and onStop.
     */
    private BroadcastReceiver batteryInfoReceiver = new BatteryChangedReceiver(this);

    /**
     * One listener handles the back, save battery, cool down, clock toggle and settings views.
     */
    View.OnClickListener onClickListener = new InfoClickListener(this);


    /**
     * Binding must finish before the calls near the end: applyTheme and loadBatteryData use many
     * of these fields, and calling them earlier would hit null views.
     */
    private void initViews() {
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        //gauge view
        batteryWheel = (ProgressWheel) findViewById(R.id.progress_battery_info);
        tempWheel = (ProgressWheel) findViewById(R.id.progress_bar_temp);
        cpuTempWheel = (ProgressWheel) findViewById(R.id.progress_bar_temp_cpu);
        cpuWheel = (ProgressWheel) findViewById(R.id.progress_cpu_info);

        // Needs batteryWheel and tempWheel bound just above.
        resetWheels();

        batteryInfoText = (TextView) findViewById(R.id.tv_battery_info);
        timeLeftText = (TextView) findViewById(R.id.tv_time_left);
        timeLeftTextLabel = (TextView) findViewById(R.id.tv_time_left_text);
        batteryTempText = (TextView) findViewById(R.id.tv_tem);
        cpuTempText = (TextView) findViewById(R.id.tv_tem_cpu);
        cpuInfoText = (TextView) findViewById(R.id.tv_cpu_info);

        batteryInfoText.setTypeface(typefaceLight);
        timeLeftText.setTypeface(typefaceLight);
        timeLeftTextLabel.setTypeface(typefaceLight);
        batteryTempText.setTypeface(typefaceLight);
        cpuTempText.setTypeface(typefaceLight);
        cpuInfoText.setTypeface(typefaceLight);

        iconBack = (FrameLayout) findViewById(R.id.icon_back);
        iconBack.setOnClickListener(onClickListener);

        batteryVoltage = (TextView) findViewById(R.id.tv_voltage);
        batteryHealthText = (TextView) findViewById(R.id.tv_health);
        batteryModelText = (TextView) findViewById(R.id.tv_battery_type);
        batteryMaxCapText = (TextView) findViewById(R.id.tv_current_power);
        batteryMinCapText = (TextView) findViewById(R.id.tv_max_power);
        level_full_txt = (TextView) findViewById(R.id.tv_charge_count);
        batteryStatusText = (TextView) findViewById(R.id.tv_battery_status);
        batteryChargeStatusText = (TextView) findViewById(R.id.tv_charging_status);

        batteryVoltage.setTypeface(typefaceLight);
        batteryHealthText.setTypeface(typefaceLight);
        batteryModelText.setTypeface(typefaceLight);
        batteryMaxCapText.setTypeface(typefaceLight);
        batteryMinCapText.setTypeface(typefaceLight);
        level_full_txt.setTypeface(typefaceLight);
        batteryStatusText.setTypeface(typefaceLight);
        batteryChargeStatusText.setTypeface(typefaceLight);

        // A TextView runs marquee scrolling only while selected, so this lets a long health string
        // scroll if the layout ellipsizes it as a marquee.
        batteryHealthText.setSelected(true);

        saveBatteryBtn = (TextView) findViewById(R.id.btn_save_battery);
        coolDownBtn = (TextView) findViewById(R.id.btn_cool_down);
        batteryTitleText = (TextView) findViewById(R.id.tv_battery_title);
        saveBatteryBtn.setOnClickListener(onClickListener);
        coolDownBtn.setOnClickListener(onClickListener);

        frameview = (FrameLayout) findViewById(R.id.frameview);

        cpuTitleText = (TextView) findViewById(R.id.tv_cpu_title);
        cpuModelText = (TextView) findViewById(R.id.tv_model);
        coreInfoText = (TextView) findViewById(R.id.tv_cores);
        clRangeText = (TextView) findViewById(R.id.tv_clock_range);

        cpu0cl = (TextView) findViewById(R.id.tv_cpu0);
        cpu1cl = (TextView) findViewById(R.id.tv_cpu1);
        cpu2cl = (TextView) findViewById(R.id.tv_cpu2);
        cpu3cl = (TextView) findViewById(R.id.tv_cpu3);
        cpu4cl = (TextView) findViewById(R.id.tv_cpu4);
        cpu5cl = (TextView) findViewById(R.id.tv_cpu5);
        cpu6cl = (TextView) findViewById(R.id.tv_cpu6);
        cpu7cl = (TextView) findViewById(R.id.tv_cpu7);

        saveBatteryBtn.setTypeface(typefaceLight);
        coolDownBtn.setTypeface(typefaceLight);
        batteryTitleText.setTypeface(typefaceLight);
        cpuTitleText.setTypeface(typefaceLight);
        cpuModelText.setTypeface(typefaceLight);
        coreInfoText.setTypeface(typefaceLight);
        clRangeText.setTypeface(typefaceLight);
        cpu0cl.setTypeface(typefaceLight);
        cpu1cl.setTypeface(typefaceLight);
        cpu2cl.setTypeface(typefaceLight);
        cpu3cl.setTypeface(typefaceLight);
        cpu4cl.setTypeface(typefaceLight);
        cpu5cl.setTypeface(typefaceLight);
        cpu6cl.setTypeface(typefaceLight);
        cpu7cl.setTypeface(typefaceLight);

        imgClock = (ImageView) findViewById(R.id.img_current_clock_btn);
        imgChargeCountIcon = (FrameLayout) findViewById(R.id.fl_charge_count);

        ll_current_clock_btn = (FrameLayout) findViewById(R.id.ll_current_clock_btn);
        llClock2 = (LinearLayout) findViewById(R.id.ll_current_clock_2);
        llClock4 = (LinearLayout) findViewById(R.id.ll_current_clock_4);
        llClock6 = (LinearLayout) findViewById(R.id.ll_current_clock_6);
        llClock8 = (LinearLayout) findViewById(R.id.ll_current_clock_8);

        ll_current_clock_btn.setOnClickListener(onClickListener);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        imgTitle1 = (ImageView) findViewById(R.id.image_battery_title);
        imgTitle2 = (ImageView) findViewById(R.id.image_cpu_title);

        imgSettingIcon = (ImageView) findViewById(R.id.img_icon_setting);

        // The settings icon is always tinted white, unlike the title icons, which take
        // ActivityQC.colorText.
        imgSettingIcon.setColorFilter(getResources().getColor(R.color.color_white));
        iconSetting = (FrameLayout) findViewById(R.id.icon_setting);
        iconSetting.setOnClickListener(onClickListener);

        // Placed after every themed view and the CPU text views are bound; loadBatteryData also
        // starts the background tasks.
        applyTheme();
        loadBatteryData();

        TextView tvTitle = (TextView) findViewById(R.id.title_name);
        tvTitle.setTypeface(typefaceRegular);

        TextView tvBattery = (TextView) findViewById(R.id.tv_battery);
        tvBattery.setTypeface(typefaceLight);

        TextView tvBatteryTem = (TextView) findViewById(R.id.tv_temperature);
        tvBatteryTem.setTypeface(typefaceLight);

        TextView tvBatteryCpu = (TextView) findViewById(R.id.tv_cpu);
        tvBatteryCpu.setTypeface(typefaceLight);

        TextView tvBatteryTemCpu = (TextView) findViewById(R.id.tv_temperature_cpu);
        tvBatteryTemCpu.setTypeface(typefaceLight);

        TextView tvBatteryHealth = (TextView) findViewById(R.id.tv_health_name);
        tvBatteryHealth.setTypeface(typefaceLight);

        TextView tvVoltageName = (TextView) findViewById(R.id.tv_voltage_name);
        tvVoltageName.setTypeface(typefaceLight);

        TextView tvBatteryTypeName = (TextView) findViewById(R.id.tv_battery_type_name);
        tvBatteryTypeName.setTypeface(typefaceLight);

        TextView tvBatteryStatusName = (TextView) findViewById(R.id.tv_battery_status_name);
        tvBatteryStatusName.setTypeface(typefaceLight);

        TextView tvBatteryChargingStatusName = (TextView) findViewById(R.id.tv_charging_status_name);
        tvBatteryChargingStatusName.setTypeface(typefaceLight);

        TextView tvBatteryCurrentPowerName = (TextView) findViewById(R.id.tv_current_power_name);
        tvBatteryCurrentPowerName.setTypeface(typefaceLight);

        TextView tvBatteryMaxPowerName = (TextView) findViewById(R.id.tv_max_power_name);
        tvBatteryMaxPowerName.setTypeface(typefaceLight);


        //cpu
        TextView tvCpuModelName = (TextView) findViewById(R.id.tv_model_name);
        tvCpuModelName.setTypeface(typefaceLight);

        TextView tvCpuCoreName = (TextView) findViewById(R.id.tv_cores_name);
        tvCpuCoreName.setTypeface(typefaceLight);

        TextView tvCpuClockRangeName = (TextView) findViewById(R.id.tv_clock_range_name);
        tvCpuClockRangeName.setTypeface(typefaceLight);

        TextView tvCpuClockName = (TextView) findViewById(R.id.tv_current_clock_name);
        tvCpuClockName.setTypeface(typefaceLight);

        TextView tvCpuCore0 = (TextView) findViewById(R.id.tv_cpu0_name);
        tvCpuCore0.setTypeface(typefaceLight);

        TextView tvCpuCore1 = (TextView) findViewById(R.id.tv_cpu1_name);
        tvCpuCore1.setTypeface(typefaceLight);

        TextView tvCpuCore2 = (TextView) findViewById(R.id.tv_cpu2_name);
        tvCpuCore2.setTypeface(typefaceLight);

        TextView tvCpuCore3 = (TextView) findViewById(R.id.tv_cpu3_name);
        tvCpuCore3.setTypeface(typefaceLight);

        TextView tvCpuCore4 = (TextView) findViewById(R.id.tv_cpu4_name);
        tvCpuCore4.setTypeface(typefaceLight);

        TextView tvCpuCore5 = (TextView) findViewById(R.id.tv_cpu5_name);
        tvCpuCore5.setTypeface(typefaceLight);

        TextView tvCpuCore6 = (TextView) findViewById(R.id.tv_cpu6_name);
        tvCpuCore6.setTypeface(typefaceLight);

        TextView tvCpuCore7 = (TextView) findViewById(R.id.tv_cpu7_name);
        tvCpuCore7.setTypeface(typefaceLight);

        TextView tvCpuCoreMaxPower = (TextView) findViewById(R.id.tv_charge_count_name);
        tvCpuCoreMaxPower.setTypeface(typefaceLight);

    }

    /**
     * Sets all four progress values of both wheels to zero so they start empty.
     */
    private void resetWheels() {
        batteryWheel.setProgressValues(0, 0, 0, 0);
        tempWheel.setProgressValues(0, 0, 0, 0);
    }

    /**
     * Also called from onActivityResult, so changed ActivityQC colors can be applied without
     * recreating the activity. From Lollipop on the window paints the status bar itself; older
     * versions go through tintStatusBar with a layout view.
     */
    public void applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActivityQC.colorStatusBar);
        } else
            tintStatusBar(findViewById(R.id.statusBarBackground), ActivityQC.colorStatusBar);


        frameview.setBackgroundColor(ActivityQC.colorBackground);
        saveBatteryBtn.setTextColor(ActivityQC.colorText);
        coolDownBtn.setTextColor(ActivityQC.colorText);
        batteryTitleText.setTextColor(ActivityQC.colorText);

        //battery texts
        batteryVoltage.setTextColor(ActivityQC.colorText);
        batteryHealthText.setTextColor(ActivityQC.colorText);
        batteryModelText.setTextColor(ActivityQC.colorText);
        batteryMaxCapText.setTextColor(ActivityQC.colorText);
        batteryMinCapText.setTextColor(ActivityQC.colorText);
        level_full_txt.setTextColor(ActivityQC.colorText);
        batteryStatusText.setTextColor(ActivityQC.colorText);
        batteryChargeStatusText.setTextColor(ActivityQC.colorText);

        //Cpu texts
        cpuTitleText.setTextColor(ActivityQC.colorText);
        cpuModelText.setTextColor(ActivityQC.colorText);
        coreInfoText.setTextColor(ActivityQC.colorText);
        clRangeText.setTextColor(ActivityQC.colorText);
        cpu0cl.setTextColor(ActivityQC.colorText);
        cpu1cl.setTextColor(ActivityQC.colorText);
        cpu2cl.setTextColor(ActivityQC.colorText);
        cpu3cl.setTextColor(ActivityQC.colorText);
        cpu4cl.setTextColor(ActivityQC.colorText);
        cpu5cl.setTextColor(ActivityQC.colorText);
        cpu6cl.setTextColor(ActivityQC.colorText);
        cpu7cl.setTextColor(ActivityQC.colorText);
        // Both title icons share the gray placeholder background and are tinted with the text
        // color.
        drawPlaceHolder = R.drawable.icon_gray_bg;
        imgTitle1.setColorFilter(ActivityQC.colorText);
        imgTitle1.setBackgroundResource(drawPlaceHolder);
        imgTitle2.setColorFilter(ActivityQC.colorText);
        imgTitle2.setBackgroundResource(drawPlaceHolder);

    }

    /**
     * Does nothing below KitKat. From KitKat on the status bar is made translucent so content
     * draws under it, and the given view is sized to the status bar height and colored to fill
     * that strip.
     */
    public void tintStatusBar(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight();
            // If getStatusBarHeight finds no system dimension it returns 0 and the strip
            // collapses.
            view.getLayoutParams().height = statusBarHeight;
            view.setBackgroundColor(color);

        }
    }

    /**
     * Refreshes DeviceInfo before reading from it, so every value below comes from the same
     * refresh.
     */
    public void loadBatteryData() {
        batteryInfoTask = new BatteryInfoTask(BatteryInfoActivity.this);
        DeviceInfo.refresh();
        // The model string is split on spaces. A one-word model, such as "N/A", is shown alone;
        // otherwise only the first two words are shown.
        String[] cpu = DeviceInfo.getCpuModel().split(" ");
        if (cpu.length == 1)
            cpuModelText.setText(cpu[0]);
        else
            cpuModelText.setText(cpu[0] + " " + cpu[1]);

        cpuCore = DeviceInfo.getCoreCount();
        coreInfoText.setText("" + cpuCore);
        clRangeText.setText("" + DeviceInfo.getClockRange());
        cpuTemp = DeviceInfo.getCpuTemperature();
        cpuUsage = DeviceInfo.getCpuUsage();
        // In Celsius a full circle is 1000 tenths (100.0°C): cpuTemp 450 gives 450 * 360 / 1000 =
        // 162°. In Fahrenheit the value is converted to tenths of °F and a full circle is 2120
        // (212.0°F): 450 gives (320 + 810) * 360 / 2120, about 191.9°.
        if (isCelsius)
            cpuTempAngle = cpuTemp * 360.0F / 1000.0F;
        else
            cpuTempAngle = (320 + cpuTemp * 1.8) * 360 / 2120;
        // For example, usage 40 gives 40 * 360 / 100 = 144°.
        cpuUsageAngle = cpuUsage * 360.0F / 100.0F;

        // Switches to the orange palette at 600 tenths (60.0°C) or more; below that the wheel and
        // text are blue.
        if ((cpuTemp / 10) >= 60) {
            cpuTempWheel.setBarColor(getResources().getColor(R.color.color_deep_orange));
            cpuTempWheel.setRimColor(getResources().getColor(R.color.color_deep_orange_dim));
            cpuTempText.setTextColor(getResources().getColor(R.color.color_deep_orange));
        } else {
            cpuTempWheel.setBarColor(getResources().getColor(R.color.color_blue_1));
            cpuTempWheel.setRimColor(getResources().getColor(R.color.color_blue_1_dim));
            cpuTempText.setTextColor(getResources().getColor(R.color.color_blue_1));
        }

        // At 80 percent or more the CPU wheel turns orange; otherwise the bar is indigo and the
        // text takes the normal battery text color.
        if (cpuUsage >= 80) {
            cpuWheel.setBarColor(getResources().getColor(R.color.color_deep_orange));
            cpuWheel.setRimColor(getResources().getColor(R.color.color_deep_orange_dim));
            cpuInfoText.setTextColor(getResources().getColor(R.color.color_deep_orange));
        } else {
            cpuWheel.setBarColor(getResources().getColor(R.color.color_idigo_1));
            cpuWheel.setRimColor(getResources().getColor(R.color.color_idigo_1_dim));
            cpuInfoText.setTextColor(getResources().getColor(R.color.color_tv_battery_normal));
        }


        // Sample counters and wheel progress are reset before each start so a new run begins from
        // zero. THREAD_POOL_EXECUTOR lets both tasks run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        if (!isBlocked && !isRunning) {
            tempSample = 0;
            cpuTempWheel.resetProgress();
            new TemperatureTask(BatteryInfoActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            cpuSample = 0;
            cpuWheel.resetProgress();
            new CpuInfoTask(BatteryInfoActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The request is sent asynchronously; nothing here shows the ad. The unit id comes from a
     * string resource, and the listener is given this activity twice.
     */
    public void loadAd() {
        mInterstitialAd = new InterstitialAd(BatteryInfoActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));
        mInterstitialAd.setAdListener(new AdLoadListener(BatteryInfoActivity.this, BatteryInfoActivity.this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Reads the system "status_bar_height" dimension in pixels; getIdentifier returns 0 when it is
     * not found, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The activity finishes first, then cancel(true) stops the latest battery task, interrupting
     * its thread if it is running.
     */
    @Override
    public void finish() {
        super.finish();
        batteryInfoTask.cancel(true);
    }


    /**
     * Only request code 2 is handled. If ActivityQC.needsRefresh is set the whole activity is
     * rebuilt; otherwise the theme, unit and both temperature labels are updated in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (ActivityQC.needsRefresh)
                this.recreate();
            else {
                applyTheme();
                // Any value other than 1 selects Fahrenheit; parseInt throws if the stored value
                // is not a number.
                if (Integer.parseInt(settings.getValue("TEMP_UNIT"))
                        == 1)
                    isCelsius = true;
                else
                    isCelsius = false;
                // Labels are rebuilt from the stored tenths, e.g. battTemp 315 gives 31.5°C or 32
                // + 315 * 1.8 / 10 = 88.7°F. cpuTempAngle is not recomputed here, so the wheel
                // keeps its old unit's angle until loadBatteryData runs again.
                if (isCelsius)
                    batteryTempText.setText(String.format("%.1f°C", battTemp / 10.0));
                else
                    batteryTempText.setText(String.format("%.1f°F", 32 + battTemp * 1.8 / 10.0));
                if (isCelsius)
                    cpuTempText.setText(String.format("%.1f°C", cpuTemp / 10.0));
                else
                    cpuTempText.setText(String.format("%.1f°F", 32 + cpuTemp * 1.8 / 10.0));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // While isBlocked is set, back presses are ignored entirely; otherwise the caller receives
        // RESULT_OK with an empty intent and a slide-out transition plays.
        if (!isBlocked) {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
        }
    }

    /**
     * The layout must be set before initViews, and settings must be assigned before TEMP_UNIT is
     * parsed, because initViews reads isCelsius through loadBatteryData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);
        loadAd();
        settings = new SettingsStore(getApplicationContext());
        if (Integer.parseInt(settings.getValue("TEMP_UNIT")) == 1)
            isCelsius = true;
        else
            isCelsius = false;
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state at once on registration.
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(batteryInfoReceiver);
    }
}
