/*
 * Builds the main charging screen: it inflates the layout, attaches one shared click listener to
 * every button, and shows the battery charge stage, RAM use and the state of device toggles such
 * as Wi-Fi, GPS and sound. onCreateView must run first, because it assigns every view field plus
 * preferenceStore and chargerSettings, which the other methods read without null checks. Whether
 * fast charge is running is kept in SettingsStore under FAST_CHARGE_IS_RUNNING and read back in
 * onCreateView, so the Stop/Start label survives a new fragment. onResume registers a battery
 * broadcast receiver and onPause unregisters the same instance. Results for request codes 10 and
 * 11 restart the RAM and battery wheel tasks. Several helper objects are built with this fragment,
 * and many fields are package-visible, so they can reach its state.
 */
package brinenex.fastcharger.batterysaver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.FastChargeActivity;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.ChargerSettings;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;
import brinenex.fastcharger.batterysaver.util.WaveDrawable;
import brinenex.fastcharger.batterysaver.util.WaveLoadingView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.protect.saver2016.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Fragment shown by ActivityQC. Its helper classes (receiver, click listener, async tasks, ad
 * listener) are each constructed with this fragment.
 */
public class QuickChargeFragment extends Fragment {
	/**
	 * Static, so it is shared by every instance of this fragment. Each newInstance call overwrites
	 * it, and the last call wins.
	 */
	static ActivityQC mainActivity;
	/**
	 * Drawable set by applyTheme and used as the background of any toggle icon in its "on" state
	 * by refreshToggleIcons. It stays 0 until applyTheme matches a theme.
	 */
	int accentBgRes;
	/**
	 * This and the next two fields are theme drawables chosen in applyTheme. They are applied to
	 * the start button panel, the charging-tip button and the RAM wheel background.
	 */
	private int panelBgRes;
	private int panelBg2Res;
	private int progressBgRes;
	//ads
	private AdView adView;
	/**
	 * Found in onCreateView; nothing else in this class reads it.
	 */
	FrameLayout adContainer;
	//customwidget
	ProgressWheel batteryWheel;
	ProgressWheel ramWheel;
	
	private RelativeLayout startButtonView;					//button start charging view
	TextView batteryInfoText;								//battery info text view
	TextView timeLeftText;
	TextView timeLeftLabelText;
	TextView ramInfoText;									//ram usage text view
	private TextView ramCurrentText;
	private TextView ramTotalText;
	private FrameLayout buttonStartLayout;
	TextView startButtonText;
	TextView runningText;
	private LinearLayout wifiButton;
	private LinearLayout dataButton;
	private LinearLayout syncButton;
	private LinearLayout bluetoothButton;
	private LinearLayout brightnessButton;
	private LinearLayout rotateButton;
	private LinearLayout airButton;
	private LinearLayout gpsButton;
	private LinearLayout lockScreenButton;
	private LinearLayout soundButton;
	TextView chargerTypeText;
	ImageView chargerTypeIcon;
	private FrameLayout menuLayout;
	ImageView wifiIcon;  
	private ImageView dataIcon; 
	ImageView syncIcon;
	ImageView bluetoothIcon;
	ImageView brightnessIcon;
	ImageView rotateIcon;
	private ImageView airIcon;
	private ImageView gpsIcon;
	ImageView lockScreenIcon;
	ImageView soundIcon;
	private FrameLayout ramInfoLayout;
	private FrameLayout batteryInfoLayout;
	private FrameLayout ramBgLayout;
	//charging progress view, helpers  
	private FrameLayout quickChargeLayout;
	private FrameLayout fullChargeLayout;
	private FrameLayout trickleChargeLayout;
	private ImageView quickChargeIcon;
	private ImageView fullChargeIcon;
	private ImageView trickleChargeIcon;
	private TextView quickChargeText;
	private TextView fullChargeText;
	private TextView trickleChargeText;
	private View dividerView1;
	private View dividerView2;
	private View dividerView3;
	private View dividerView4;
	private ProgressBar quickChargeBar;
	private ProgressBar fullChargeBar;
	private ProgressBar trickleChargeBar;
	/**
	 * The wave view is started in onResume and paused in onPause, together with waveDrawable.
	 */
	WaveLoadingView waveView;
	/**
	 * Background of chargeWaveLayout, built in onCreateView. Its animation is started there,
	 * restarted in onResume and stopped in onPause.
	 */
	private WaveDrawable waveDrawable;
	private FrameLayout chargeWaveLayout;
	private LinearLayout chargingTipButton;
	NewFeatureTip newFeatureTip;
	
	/**
	 * Source of every on/off state that refreshToggleIcons displays. It is created in onCreateView
	 * with the hosting activity.
	 */
	ChargerSettings chargerSettings;
	/**
	 * Created in onCreateView with the application context. It holds THEMES (parsed as an int by
	 * applyTheme) and FAST_CHARGE_IS_RUNNING (stored as the string "true" or "false").
	 */
	private SettingsStore preferenceStore;
	
	boolean isNotified = false;
	boolean isPendingStop = false;
	/**
	 * In-memory copy of FAST_CHARGE_IS_RUNNING. toggleFastCharge keeps both in step, and
	 * onCreateView restores this field from the store.
	 */
	boolean fastChargeRunning = false;
	/**
	 * Checked first in toggleFastCharge. When it is set, a tap opens the charge screen with
	 * OPTIMIZE and clears it, leaving fastChargeRunning unchanged.
	 */
	boolean startRequested = false;
	boolean isFirstRun = true;
	
	/**
	 * Set to 0 right before each BatteryInfoTask starts, so the battery wheel progress begins from
	 * zero.
	 */
	int batteryTaskProgress = 0;
	/**
	 * Battery level that updateChargeProgress compares against 80 and 95 to pick the lit charge
	 * stage.
	 */
	int chargePercent = 0;                                                                    
	/**
	 * Zero makes updateChargeProgress dim all stages. A value of 1 stops toggleFastCharge from
	 * relabelling the button to Stop in its start-request branch.
	 */
	int chargeState = 0;
	int unusedCounter = 0;
	
	/**
	 * Share of used RAM as degrees out of 360, computed at the end of refreshRamInfo.
	 */
	int ramAngle = 0;
	/**
	 * Set to 0 right before each RamInfoTask starts.
	 */
	int ramTaskProgress;
	/**
	 * Available memory in MB, from ActivityManager.MemoryInfo.availMem.
	 */
	private long freeRamMb = 0;
	private long totalRamMb = 0;
	/**
	 * Reset to 0 whenever toggleFastCharge starts or opens the charge screen.
	 */
	int tickCounter = 0;
	long lastUpdateTime = 0;
	
	/**
	 * Created once per fragment, so the same instance can be registered by onResume() and
	 * unregistered by onPause().
	 */
	private BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);
	
	/**
	 * A single listener instance is attached to every clickable view in onCreateView, including
	 * the menu, the start button, the ten toggles, both info panels, the tip button and the three
	 * stage icons.
	 */
	View.OnClickListener clickListener = new ButtonClickListener(this);
	
	/**
	 * Assigned in onCreateView. refreshRamInfo fetches its own ActivityManager rather than using
	 * this field.
	 */
	protected ActivityManager activityManager;
	PackageManager packageManager;
	 
    /**
     * Returns the three stage views to their idle look: transparent backgrounds ("#00000000" has
     * alpha 0), dim text and dividers, icons at alpha 80 of 255, and every spinner hidden. It is
     * used for the stopped state and when chargeState is 0.
     */
    private void resetChargeViews(){
        quickChargeLayout.setBackgroundColor(Color.parseColor("#00000000"));
        this.quickChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge_dim));
        this.fullChargeLayout.setBackgroundColor(Color.parseColor("#00000000"));
        this.dividerView1.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        this.dividerView2.setBackgroundColor(this.getResources().getColor(R.color.color_progress_charge_dim));
        this.fullChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge_dim));
        this.trickleChargeLayout.setBackgroundColor(Color.parseColor("#00000000"));
        this.dividerView3.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        this.dividerView4.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        this.trickleChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge_dim));
        this.quickChargeIcon.setAlpha(80);
        this.fullChargeIcon.setAlpha(80);
        this.trickleChargeIcon.setAlpha(80);
        this.quickChargeBar.setVisibility(View.GONE);
        this.fullChargeBar.setVisibility(View.GONE);
        this.trickleChargeBar.setVisibility(View.GONE);
    }
    
    /**
     * Puts both wheels at zero on all four progress values, so they start empty before any task
     * fills them.
     */
    private void resetWheels(){
        this.batteryWheel.setProgressValues(0, 0, 0, 0);
        this.ramWheel.setProgressValues(0, 0, 0, 0);
    }

    /**
     * Reads available memory from ActivityManager and the total from /proc/meminfo, then sets the
     * used and total labels and ramAngle. Sizes of 1024 MB or more are shown in GB with two
     * decimals.
     */
    final void refreshRamInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // 1048576 is 1024 × 1024, so this integer division turns bytes into whole MB. For example,
        // 1,610,612,736 bytes gives 1536.
        this.freeRamMb = memoryInfo.availMem / 1048576L;
        this.totalRamMb = this.readTotalRamMb();
        if (this.totalRamMb < 1024.0) {
            this.ramTotalText.setText("/" + this.totalRamMb + this.getString(R.string.mb));
        } else {
            // Example: a total of 3072 MB is not below 1024, so it shows as "/3.00" followed by
            // the gb string.
            this.ramTotalText.setText(String.format("/%.2f" + this.getString(R.string.gb), this.totalRamMb / 1024.0));
        }
        
        // Held as a double so the ratio for ramAngle below is floating-point rather than integer
        // division.
        double usedRamMb = (this.totalRamMb - this.freeRamMb);
        if (usedRamMb < 1024.0) {
            this.ramCurrentText.setText((int)usedRamMb + this.getString(R.string.mb));
        } else {
            this.ramCurrentText.setText(String.format("%.2f" + this.getString(R.string.gb), usedRamMb / 1024.0));
        }
        
        // Example: used 1536 of 3072 MB gives 0.5 × 360 = 180 degrees.
        this.ramAngle = (int)(usedRamMb / this.totalRamMb * 360.0);
    }
    
    /**
     * The argument bundle is always empty. The activity goes into the static mainActivity instead
     * of into the bundle.
     */
    public static QuickChargeFragment newInstance(ActivityQC quickChargeActivity) {
    QuickChargeFragment fragment=new QuickChargeFragment();
    Bundle args=new Bundle();
    fragment.setArguments(args);
    mainActivity=quickChargeActivity;
    return fragment;
    }
    /**
     * Maps the stored THEMES value 1 to 6 to one set of four drawables, then applies them to the
     * panels and sets up the three charge spinners. Any other value matches no case, so the four
     * fields keep their earlier values.
     */
    public void applyTheme() {
        switch (Integer.parseInt(preferenceStore.getValue("THEMES"))) {
        case 1:
        	// Every case sets the same cyan accent; only the panel, secondary panel and wheel
        	// background differ between themes.
        	accentBgRes = R.drawable.icon_cyan_bg;
            panelBgRes = R.drawable.bg_grey;
            panelBg2Res = R.drawable.bg_grey_2;
            progressBgRes = R.drawable.progress_shape_bg_cycle_grey;
            break;
           case 2:
        	   accentBgRes = R.drawable.icon_cyan_bg;
               panelBgRes = R.drawable.bg_idigo;
               panelBg2Res = R.drawable.bg_idigo_2;
               progressBgRes = R.drawable.progress_shape_bg_cycle_idigo;
               break;
           case 3:
        	   accentBgRes = R.drawable.icon_cyan_bg;
               panelBgRes = R.drawable.bg_pink;
               panelBg2Res = R.drawable.bg_pink_2;
               progressBgRes = R.drawable.progress_shape_bg_cycle_pink;
               break;
           case 4:
        	   accentBgRes = R.drawable.icon_cyan_bg;
               panelBgRes = R.drawable.bg_deep_purole;
               panelBg2Res = R.drawable.bg_deep_purole_2;
               progressBgRes = R.drawable.progress_shape_bg_cycle_purple;
               break;
           case 5:
        	   accentBgRes = R.drawable.icon_cyan_bg;
               panelBgRes = R.drawable.bg_cyan;
               panelBg2Res = R.drawable.bg_cyan_2;
               progressBgRes = R.drawable.progress_shape_bg_cycle_cyan;
               break;
           case 6:
        	   accentBgRes = R.drawable.icon_cyan_bg;
               panelBgRes = R.drawable.bg_blue;
               panelBg2Res = R.drawable.bg_blue_2;
               progressBgRes = R.drawable.progress_shape_bg_cycle_blue;
               break;
        }

        // These views must already be found, so onCreateView calls this only after all
        // findViewById calls.
        startButtonView.setBackgroundResource(panelBgRes);
        ramBgLayout.setBackgroundResource(progressBgRes);
        chargingTipButton.setBackgroundResource(panelBg2Res);
        waveView.setBorderColor(Color.parseColor("#00000000"));
        // All three stage bars share the same cyan indeterminate spinner. Which bar is visible is
        // decided in updateChargeProgress and resetChargeViews.
        quickChargeBar.setIndeterminate(true);
        quickChargeBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));
        fullChargeBar.setIndeterminate(true);
        fullChargeBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));
        trickleChargeBar.setIndeterminate(true);
        trickleChargeBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));
    }
    /**
     * Does nothing if getActivity() returns null. Otherwise it attaches the listener using the application
     * context and requests an ad.
     */
    public void loadAd() {
        if (getActivity() != null) {
                    final Context appContext = getActivity().getApplicationContext();
                    adView.setAdListener(new AdLoadListener(this, appContext));
                    adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
    }
    /**
     * Three cases, checked in this order. A pending start request opens the charge screen with
     * OPTIMIZE set. Otherwise, if not running, it starts fast charge and opens the charge screen.
     * Otherwise it stops. Request code 11 is handled in onActivityResult to restart the RAM and
     * battery tasks.
     */
    public void toggleFastCharge() {
        // First branch: it opens FastChargeActivity with OPTIMIZE true, leaves fastChargeRunning
        // and the stored flag unchanged, and clears the request so the next tap goes to the other
        // branches.
        if(this.startRequested){
            this.tickCounter = 0;
            this.startRequested = false;
            // With chargeState 1 the button keeps its current label.
            if(this.chargeState != 1){
                this.startButtonText.setText(R.string.btn_stop);
            }
            
            Intent intent = new Intent(getActivity(), FastChargeActivity.class);
            intent.putExtra("KILL", false);
            intent.putExtra("OPTIMIZE", true);
            // Request code 11 is the one checked in onActivityResult.
            getActivity().startActivityForResult(intent, 11);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            runningText.setVisibility(View.GONE);
        }
        else if(this.fastChargeRunning == false){
            this.tickCounter = 0;
            // Persisted as text, because onCreateView compares the stored value with "true" to
            // restore the running state.
            this.preferenceStore.setValue("FAST_CHARGE_IS_RUNNING", "true");//value is true
            this.fastChargeRunning = true;
            startButtonText.setText(R.string.btn_stop);
            startButtonText.setTextColor(getResources().getColor(R.color.color_orange));
            // Called after fastChargeRunning is set to true, so the stage views follow chargeState
            // and chargePercent instead of being reset.
            updateChargeProgress();
            
            Intent intent = new Intent(getActivity(), FastChargeActivity.class);
            intent.putExtra("KILL", false);
            getActivity().startActivityForResult(intent, 11);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            runningText.setVisibility(View.GONE);
        }
        else{
            // Stop branch: it clears the stored and in-memory flags, shows Start and dims every
            // stage. No activity is launched.
            this.preferenceStore.setValue("FAST_CHARGE_IS_RUNNING", "false");
            this.fastChargeRunning = false;
            startButtonText.setText(R.string.btn_start);
            startButtonText.setTextColor(getResources().getColor(R.color.color_orange));
        
            this.resetChargeViews();
            runningText.setVisibility(View.GONE);
        }
    }
    /**
     * Repaints each toggle icon from chargerSettings. An "on" state gets ActivityQC.iconColor and
     * the theme's accentBgRes, and "off" gets the dim color and a gray background, so applyTheme
     * must run first for the accent to be set.
     */
    public void refreshToggleIcons() {
        if(this.chargerSettings.isWifiEnabled()) {
        	this.wifiIcon.setColorFilter(ActivityQC.iconColor); 
        	this.wifiIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.wifiIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));                                                                                                   
        	this.wifiIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if(this.chargerSettings.isMobileDataEnabled()) {
        	this.dataIcon.setColorFilter(ActivityQC.iconColor);
        	this.dataIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.dataIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
            this.dataIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if(this.chargerSettings.isSyncEnabled()) {
        	this.syncIcon.setColorFilter(ActivityQC.iconColor);
        	this.syncIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.syncIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.syncIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if(this.chargerSettings.isBluetoothEnabled()) {
        	this.bluetoothIcon.setColorFilter(ActivityQC.iconColor);
        	this.bluetoothIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.bluetoothIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.bluetoothIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        // The value 1 selects the auto-brightness image. Either way the brightness icon is always
        // drawn in the active color and accent background.
        if(this.chargerSettings.getBrightnessMode() == 1) {
        	this.brightnessIcon.setImageResource(R.drawable.ic_brightness_auto);
        }
        else {
        	this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
        }
        this.brightnessIcon.setColorFilter(ActivityQC.iconColor);
        this.brightnessIcon.setBackgroundResource(accentBgRes);
        if(chargerSettings.getAutoRotate() == 1) {
        	this.rotateIcon.setColorFilter(ActivityQC.iconColor);
        	this.rotateIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.rotateIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.rotateIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if(this.chargerSettings.isAirplaneModeOn()) {
        	this.airIcon.setColorFilter(ActivityQC.iconColor);
        	this.airIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.airIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.airIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if(this.chargerSettings.isGpsEnabled()) {
        	this.gpsIcon.setColorFilter(ActivityQC.iconColor);
        	this.gpsIcon.setBackgroundResource(accentBgRes);
        }
        else {
        	this.gpsIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.gpsIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        // The timeout is matched against fixed millisecond values, such as 15000 for 15 seconds or
        // 1800000 for 30 minutes. The accent background is set before the switch, so even the
        // default case keeps it.
        final int timeout = this.chargerSettings.getScreenTimeout();
        this.lockScreenIcon.setColorFilter(ActivityQC.iconColor);
        this.lockScreenIcon.setBackgroundResource(accentBgRes);
        switch (timeout) {
        case 15000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_15s);
            break;
        }
        case 30000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_30s);
            break;
        }
        case 60000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_1m);
            break;
        }
        case 120000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_2m);
            break;
        }
        case 300000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_5m);
            break;
        }
        case 600000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_10m);
            break;
        }
        case 1800000: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_30m);
            break;
        }
        // Any value not listed above, for example 45000, shows the "disabled" image with a dim
        // color filter but keeps the accent background.
        default: {
            this.lockScreenIcon.setImageResource(R.drawable.timeout_disable);
            this.lockScreenIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
            break;
        }
        }
        // The values 0, 1 and 2 select the silent, vibration and volume images. Only 0 is drawn
        // dimmed, and any other value leaves the icon as it was.
        switch (this.chargerSettings.getSoundMode()) {
        case 0: {
        	this.soundIcon.setImageResource(R.drawable.ic_silent);
        	this.soundIcon.setColorFilter(this.getResources().getColor(R.color.color_button_setting_icon_dim));
        	this.soundIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        	break;
        }
        case 1: {
        	this.soundIcon.setImageResource(R.drawable.ic_vibration);
        	this.soundIcon.setColorFilter(ActivityQC.iconColor);
        	this.soundIcon.setBackgroundResource(accentBgRes);
        	break;
        }
        case 2: {
        	this.soundIcon.setImageResource(R.drawable.ic_volume_on);
        	this.soundIcon.setColorFilter(ActivityQC.iconColor);
        	this.soundIcon.setBackgroundResource(accentBgRes);
        	break;
        }
        }
    }
    
    /**
     * Lights the charge stages from chargePercent, but only while running with a nonzero
     * chargeState. Otherwise it resets everything. Below 80 only the quick stage is active, from
     * 80 to 94 quick is finished and full is active, and at 95 or more all three are lit with the
     * trickle spinner showing.
     */
    public void updateChargeProgress(){
    	if(chargeState == 0 || !fastChargeRunning){
    		resetChargeViews();
    	}
    	else{
    		// Example: at 85 percent this test fails and the next one passes. The quick layout
    		// gets the finished background and its spinner hides, while the full-charge spinner
    		// shows.
    		if(chargePercent < 80){
    			this.quickChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
    			quickChargeIcon.setAlpha(255);
    			fullChargeIcon.setAlpha(80);
    			trickleChargeIcon.setAlpha(80);
    			quickChargeBar.setVisibility(View.VISIBLE);
    		}
    		else if(chargePercent < 95){
    			quickChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
    			this.quickChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
    			dividerView1.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			dividerView2.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			fullChargeText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
    			quickChargeIcon.setAlpha(255);
    			fullChargeIcon.setAlpha(255);
    			trickleChargeIcon.setAlpha(80);
    			quickChargeBar.setVisibility(View.GONE);
    			fullChargeBar.setVisibility(View.VISIBLE);
    		}
    		else{
    			quickChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
    			this.quickChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
    			fullChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
    			dividerView1.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			dividerView2.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			fullChargeText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
    			dividerView3.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			dividerView4.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
    			trickleChargeText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
    			quickChargeIcon.setAlpha(255);
    			fullChargeIcon.setAlpha(255);
    			trickleChargeIcon.setAlpha(255);
    			quickChargeBar.setVisibility(View.GONE);
    			fullChargeBar.setVisibility(View.GONE);
    			trickleChargeBar.setVisibility(View.VISIBLE);
    		}
    	}
    }
    /**
     * Shows every stage as finished, with backgrounds, text and dividers all in the active color,
     * all icons at alpha 255, and no spinner visible.
     */
    public void markChargeFinished(){
    	this.quickChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
        this.fullChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
        this.trickleChargeLayout.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);   
        this.quickChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.dividerView1.setBackgroundColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.dividerView2.setBackgroundColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.fullChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.dividerView3.setBackgroundColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.dividerView4.setBackgroundColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.trickleChargeText.setTextColor(this.getResources().getColor(R.color.color_text_progress_charge));
        this.quickChargeIcon.setAlpha(255);                                                                         
        this.fullChargeIcon.setAlpha(255);
        this.trickleChargeIcon.setAlpha(255);
        this.quickChargeBar.setVisibility(View.GONE);
    	this.fullChargeBar.setVisibility(View.GONE);
    	this.trickleChargeBar.setVisibility(View.GONE);
    }
    // reads MemTotal (first line of /proc/meminfo) in MB, -1 on failure
    public long readTotalRamMb()
    {
        try
        {
            // 8192 is the buffer size in characters. Only the first line is read.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Example: "MemTotal:       3145728 kB" splits on whitespace into MemTotal:, 3145728
            // and kB. Index 1 divided by 1024 gives 3072 MB.
            int totalMb = Integer.parseInt(reader.readLine().split("\\s+")[1]) / 1024;
            reader.close();
            return totalMb;
        }
        catch (IOException e)
        {
        }
        // Reached only when an IOException is caught.
        return -1L;
    }
        
    /**
     * Inflates the layout, finds and wires every view, and then, in this order, applies the theme,
     * repaints the toggles, reads RAM and restores the running state. applyTheme and
     * refreshToggleIcons need the store and settings created just before them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //here is your fragments layout
        View view = inflater.inflate(R.layout.fragment_quick_charger,container,false);
        
        adView = (AdView) view.findViewById(R.id.adView);
        adContainer = (FrameLayout)view.findViewById(R.id.view_ad);
        // Called as soon as adView is found, before any other view is set up.
        this.loadAd();
        
        //get activity manager
        this.activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        
        // init typeface
        final Typeface fontLightTypeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Light.ttf");
        final Typeface fontRegularTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

        //start init UI
        this.waveView = (WaveLoadingView) view.findViewById(R.id.wave_view);
        this.chargerTypeText = (TextView) view.findViewById(R.id.tv_type_charger);
        this.chargerTypeIcon = (ImageView) view.findViewById(R.id.img_type_charger);
        this.menuLayout = (FrameLayout) view.findViewById(R.id.icon_menu);
        this.startButtonView = (RelativeLayout) view.findViewById(R.id.view_button_start);
        this.batteryWheel = (ProgressWheel) view.findViewById(R.id.progress_battery_info); 
        this.ramWheel = (ProgressWheel) view.findViewById(R.id.progress_bar_ram_info);
        
        this.quickChargeBar = (ProgressBar)view.findViewById(R.id.progress_quick_charging);
    	this.fullChargeBar = (ProgressBar)view.findViewById(R.id.progress_full_charging);
    	this.trickleChargeBar = (ProgressBar)view.findViewById(R.id.progress_trickle_charging);
        
    	this.ramInfoLayout = (FrameLayout)view.findViewById(R.id.fl_ram_info);
    	this.batteryInfoLayout = (FrameLayout)view.findViewById(R.id.fl_progress_battery_info);
    	this.ramBgLayout = (FrameLayout)view.findViewById(R.id.progress_bar_ram_bg_1);
    
        this.ramInfoLayout.setOnClickListener(this.clickListener);
        this.batteryInfoLayout.setOnClickListener(this.clickListener);
        // The wheels were found just above, so they can be zeroed here, before any task runs.
        this.resetWheels();
        
        this.batteryInfoText = (TextView) view.findViewById(R.id.tv_battery_info);
        this.timeLeftText = (TextView) view.findViewById(R.id.tv_time_left);
        this.timeLeftLabelText = (TextView) view.findViewById(R.id.tv_time_left_text);
        this.ramInfoText = (TextView) view.findViewById(R.id.tv_ram_info);
        this.ramCurrentText = (TextView) view.findViewById(R.id.tv_ram_current);
        this.ramTotalText = (TextView) view.findViewById(R.id.tv_ram_total);
        this.buttonStartLayout = (FrameLayout) view.findViewById(R.id.button_start);
        this.startButtonText = (TextView) view.findViewById(R.id.tv_start);
        this.runningText = (TextView) view.findViewById(R.id.tv_app_running);
        this.startButtonText.setSelected(true);
        this.wifiButton = (LinearLayout) view.findViewById(R.id.button_wifi);
        this.dataButton = (LinearLayout) view.findViewById(R.id.button_data);
        this.syncButton = (LinearLayout) view.findViewById(R.id.button_sync);
        this.bluetoothButton = (LinearLayout) view.findViewById(R.id.button_bluetooth);
        this.brightnessButton = (LinearLayout) view.findViewById(R.id.button_brightness);
        this.rotateButton = (LinearLayout) view.findViewById(R.id.button_rotate);
        this.airButton = (LinearLayout) view.findViewById(R.id.button_air);
        this.gpsButton = (LinearLayout) view.findViewById(R.id.button_gps);
        this.lockScreenButton = (LinearLayout) view.findViewById(R.id.button_lock_screen);
        this.soundButton = (LinearLayout) view.findViewById(R.id.button_sound);
        
        //set on click listener for buttons
        this.menuLayout.setOnClickListener(clickListener);
        this.buttonStartLayout.setOnClickListener(clickListener);
        this.wifiButton.setOnClickListener(clickListener);
        this.dataButton.setOnClickListener(clickListener);
        this.syncButton.setOnClickListener(clickListener);
        this.bluetoothButton.setOnClickListener(clickListener);
        this.brightnessButton.setOnClickListener(clickListener);
        this.rotateButton.setOnClickListener(clickListener);
        this.airButton.setOnClickListener(clickListener);
        this.gpsButton.setOnClickListener(clickListener);
        this.lockScreenButton.setOnClickListener(clickListener);
        this.soundButton.setOnClickListener(clickListener);
        
        this.wifiIcon = (ImageView) view.findViewById(R.id.image_wifi);
        this.dataIcon = (ImageView) view.findViewById(R.id.image_data);
        this.syncIcon = (ImageView) view.findViewById(R.id.image_sync);
        this.bluetoothIcon = (ImageView) view.findViewById(R.id.image_bluetooth);
        this.brightnessIcon = (ImageView) view.findViewById(R.id.image_brightness);
        this.rotateIcon = (ImageView) view.findViewById(R.id.image_rotate);
        this.airIcon = (ImageView) view.findViewById(R.id.image_air);
        this.gpsIcon = (ImageView) view.findViewById(R.id.image_gps);
        this.lockScreenIcon = (ImageView) view.findViewById(R.id.image_lock_screen);
        this.soundIcon = (ImageView) view.findViewById(R.id.image_sound);
        
        this.quickChargeLayout = (FrameLayout)view.findViewById(R.id.quick_chaging);
        this.fullChargeLayout = (FrameLayout)view.findViewById(R.id.full_charging);
        this.trickleChargeLayout = (FrameLayout)view.findViewById(R.id.trickle_charging);
        this.quickChargeText = (TextView)view.findViewById(R.id.tv_quick_charging);
        this.fullChargeText = (TextView)view.findViewById(R.id.tv_full_charging);
        this.trickleChargeText = (TextView)view.findViewById(R.id.tv_trickle_charging);
        this.quickChargeText.setTypeface(fontLightTypeFace);
        this.fullChargeText.setTypeface(fontLightTypeFace);
        this.trickleChargeText.setTypeface(fontLightTypeFace);
        this.quickChargeIcon = (ImageView)view.findViewById(R.id.img_quick_charging);
        this.fullChargeIcon = (ImageView)view.findViewById(R.id.img_full_charging);
        this.trickleChargeIcon = (ImageView)view.findViewById(R.id.img_trickle_charging);
        // The same dim alpha of 80 that resetChargeViews uses, so the stages start idle.
        this.quickChargeIcon.setAlpha(80);
        this.fullChargeIcon.setAlpha(80);
        this.trickleChargeIcon.setAlpha(80);
        this.dividerView1 = view.findViewById(R.id.view1);
        this.dividerView2 = view.findViewById(R.id.view2);
        this.dividerView3 = view.findViewById(R.id.view3);
        this.dividerView4 = view.findViewById(R.id.view4);
        this.chargingTipButton = (LinearLayout)view.findViewById(R.id.ll_btn_charging_tip);
        this.chargingTipButton.setOnClickListener(clickListener);
        this.quickChargeIcon.setOnClickListener(clickListener);
        this.fullChargeIcon.setOnClickListener(clickListener);
        this.trickleChargeIcon.setOnClickListener(clickListener);
        this.chargeWaveLayout = (FrameLayout) view.findViewById(R.id.fl_progress_bar_quickcharger);
        
    	// White wave with half of the progress_bar_quickcharger_width dimension as its second
    	// argument. The drawable becomes the background of chargeWaveLayout.
    	this.waveDrawable=new WaveDrawable(Color.parseColor("#ffffff"), this.getActivity().getResources().getDimensionPixelSize(R.dimen.progress_bar_quickcharger_width)/2);
    	this.chargeWaveLayout.setBackgroundDrawable(this.waveDrawable);
    	this.waveDrawable.setWaveInterpolator(new LinearInterpolator());
    	this.waveDrawable.startAnimation();
        
        //init the preference shared
        this.preferenceStore = new SettingsStore(this.getActivity().getApplicationContext());
        
        //init charger features
        this.chargerSettings = new ChargerSettings(this.getActivity());
        
        // applyTheme comes before refreshToggleIcons because the icon backgrounds read
        // accentBgRes.
        applyTheme();
        refreshToggleIcons();
        refreshRamInfo();
        // Restores the running look from the store. fastChargeRunning is set before
        // updateChargeProgress, which would otherwise reset the stages.
        if (this.preferenceStore.getValue("FAST_CHARGE_IS_RUNNING").equals("true")) {
            this.fastChargeRunning = true;
            this.updateChargeProgress();
            this.startButtonText.setText(R.string.btn_stop);
            this.startButtonText.setTextColor(this.getResources().getColor(R.color.color_orange));
        }
        
        //set all the fonts for views
        this.chargerTypeText.setTypeface(fontRegularTypeFace);
        this.batteryInfoText.setTypeface(fontLightTypeFace);
        this.timeLeftText.setTypeface(fontLightTypeFace);
        this.timeLeftLabelText.setTypeface(fontLightTypeFace);
        this.ramInfoText.setTypeface(fontLightTypeFace);
        this.ramCurrentText.setTypeface(fontLightTypeFace);
        this.ramTotalText.setTypeface(fontLightTypeFace);
        this.startButtonText.setTypeface(fontLightTypeFace);
        this.runningText.setTypeface(fontLightTypeFace);
        ((TextView) view.findViewById(R.id.tv_battery)).setTypeface(fontRegularTypeFace);
        ((TextView) view.findViewById(R.id.tv_ram)).setTypeface(fontRegularTypeFace);
        
        //show new feature tip until it has been clicked
        if(!getActivity().getSharedPreferences(ActivityQC.prefsName, Context.MODE_PRIVATE).getBoolean("new_featrue_clicked", false)) {
            new NewFeatureTip(getActivity()).show();
        }        
        return view;
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: returned from FastChargeActivity
        if (requestCode == 11) {
            this.refreshRamInfo();
            // The progress counter and the wheel are zeroed before a new task starts, so each run
            // fills the wheel from the beginning.
            this.ramTaskProgress = 0;
            this.ramWheel.resetProgress();
            // THREAD_POOL_EXECUTOR lets this task and the battery task run at the same time rather
            // than queuing on AsyncTask's default serial executor.
            new RamInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            
            this.batteryTaskProgress = 0;
            this.batteryWheel.resetProgress();
            new BatteryInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (requestCode == 10) {
            // Same restart as for code 11, plus the refresh of toggles and stages.
            this.refreshRamInfo();
            this.refreshToggleIcons();
            this.updateChargeProgress();
            
            this.ramTaskProgress = 0;	
            this.ramWheel.resetProgress();
            new RamInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            
            this.batteryTaskProgress = 0;
            this.batteryWheel.resetProgress();
            new BatteryInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Repaints the toggles on every resume, so settings changed while the fragment was paused
        // show up.
        this.refreshToggleIcons();
        this.waveDrawable.startAnimation();                          
        this.waveView.startAnimation();
        // Registered here and unregistered in onPause(). The two must stay paired, or the receiver leaks
        // or unregistering throws.
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Matches adView.pause() in onPause.
        adView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // Animations and ads are paused here, mirroring what onResume() starts.
        adView.pause();
        this.waveDrawable.stopAnimation();
        this.waveView.pauseAnimation();
        // Unregisters the same receiver instance that onResume registered.
        getActivity().unregisterReceiver(this.batteryReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is released when the fragment is destroyed, after the pause done in onPause.
        adView.destroy();
    }
}
