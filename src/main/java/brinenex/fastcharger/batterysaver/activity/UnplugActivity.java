/*
 * A four-digit PIN screen that plays one of three roles, chosen by the static mode field. It can
 * be a timed alert that closes itself when its countdown ends or when the stored PIN is typed, a
 * two-step flow that sets a new PIN, or a PIN gate in front of a settings panel. Taps flow from
 * clickListener into inputDigit, which checks the four digits after a short delay and acts
 * according to mode. The alert settings are one underscore-joined string: refreshSettings splits
 * it into settingsValues, and saveSettings joins it back after every toggle or seek-bar change.
 * onCreate has to bind the views before applyTheme and refreshSettings run, because both of those
 * use the bound views.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;

import com.protect.saver2016.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class UnplugActivity extends Activity{
	
	/**
	 * Holds the first entry in change-PIN mode until the second entry is compared with it; null
	 * means the first entry has not been taken yet.
	 */
	public String newPassword;
	public String confirmPassword;
	
	
	/**
	 * The four digits typed so far, indexed by passIndex; they are turned into a string only after
	 * the fourth digit.
	 */
	int[] enteredDigits = new int[4];
	 /**
	  * The slot the next digit goes into, from 0 to 3. It stays at 3 after the fourth digit until
	  * the delayed check sets it back to 0.
	  */
	 int passIndex = 0;
	boolean passLayerShown = false;
	/**
	 * True during the 300 ms wait before a four-digit entry is checked, so inputDigit ignores
	 * extra presses in that time.
	 */
	boolean passEntered = false;
	/**
	 * Set in onPause and read in onResume, which uses it to tell a return from the background
	 * apart from the first start.
	 */
	private boolean wasPaused=false;
	/**
	 * The screen's role: 0 is the timed alert, 1 is changing the PIN, 2 is the PIN gate for
	 * settings, and 4 is the alert with an animation in place of the countdown. Because it is
	 * static, its value carries over to later instances of this activity.
	 */
	static int mode = 0;
	
	private int themeBackground;
	
	Animation shakeAnimation;
	SettingsStore settingsStore;

	/**
	 * Positions in settingsValues. saveSettings writes the five values in this order, and
	 * refreshSettings reads them back by the same positions.
	 */
	int timeOutIndex = 0;
	int volumeIndex = 1;
	int vibrateIndex = 2;
	int flashIndex = 3;
	int blinkIndex = 4;
	/**
	 * Seconds before the alert closes itself, taken from settingsValues[timeOutIndex]. It sets
	 * both the two-digit label and the countdown length.
	 */
	private int timeOutSeconds;
	/**
	 * The alert's own countdown: a new countdown cancels the running one, and so does onDestroy.
	 */
	CountDownTimer countDownTimer;
	
	private LinearLayout backButton;
	private FrameLayout frameView;
	 RelativeLayout passLayout;
	 RelativeLayout unplugSettingLayout;
	
	private FrameLayout digitButton0;
	private FrameLayout digitButton1;
	private FrameLayout digitButton2;
	private FrameLayout digitButton3;
	private FrameLayout digitButton4;
	private FrameLayout digitButton5;
	private FrameLayout digitButton6;
	private FrameLayout digitButton7;
	private FrameLayout digitButton8;
	private FrameLayout digitButton9;
	private FrameLayout deleteButton;
	
	 View passDot1;
	 View passDot2;
	 View passDot3;
	 View passDot4;
	 ImageView timeOutImage;
	
	 TextView timeOutText;
	TextView passInputText;
	private FrameLayout timeOutLayout;
	
	 LinearLayout cancelRetryLayout;
	
	private FrameLayout cancelButton;
	private FrameLayout tryAgainButton;
	private FrameLayout vibrateLayout;
	private FrameLayout flashAlertButton;
	
	 ImageView vibrateIcon;
	ImageView volumeIcon;
	 ImageView flashAlertIcon;
	 TextView timeOutContentText;
	 private FrameLayout notifyOnOffButton;
	 private FrameLayout changePassButton;
	ImageView notifyOnOffIcon;
	/**
	 * Editable copy of the stored settings string, split on "_". Toggles and seek bars change this
	 * array first, and saveSettings then writes all of it back.
	 */
	String[] settingsValues;
	
	// seek bar
	private DiscreteSeekBar timeOutSeekBar;
	private DiscreteSeekBar volumeSeekBar;
	private DiscreteSeekBar blinkSpeedSeekBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.unplug_alert_activity);
		
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		settingsStore = new SettingsStore(getApplicationContext());

		// Must run before applyTheme and refreshSettings, because both set images, fonts and
		// colours on the fields bound here.
		bindViews();

		applyTheme();

		refreshSettings();

		Bundle extras = getIntent().getExtras();

		// Without extras, mode keeps the value it last had, which may come from an earlier
		// instance since the field is static.
		if (extras != null) {
			mode = extras.getInt("MODE", 0);
		}

		// refresh password variables
		newPassword = null;
		confirmPassword = null;

		// reset password number 0 index
		passIndex = 0;
		passDot1.setBackgroundResource(R.drawable.button_pass);
		passDot2.setBackgroundResource(R.drawable.button_pass);
		passDot3.setBackgroundResource(R.drawable.button_pass);
		passDot4.setBackgroundResource(R.drawable.button_pass);

		/* modes
		 * 0 means alert shows up alone 
		 * 1 means changing password
		 * 2 means alert with setting screen showing*/

		if (mode == 0 || mode == 4) {
			timeOutLayout.setVisibility(View.VISIBLE);
			passInputText.setText(R.string.enter_pass);
			// Pads a one-digit time with a zero so the label is always two characters, e.g. 7
			// gives "07" and 15 gives "15".
			timeOutSeconds = Integer.parseInt(settingsValues[timeOutIndex]);
			if (timeOutSeconds < 10) {
				timeOutText.setText("0" + timeOutSeconds);
			} else {
				timeOutText.setText("" + timeOutSeconds);
			}
			
			// Mode 4 runs the unplug frame animation and starts no countdown, so the alert stays
			// open until the PIN is entered or the screen is left.
			if(mode == 4){
				// hide text, show the unplug animation instead
				timeOutText.setVisibility(View.INVISIBLE);
				timeOutImage.setVisibility(View.VISIBLE);
				timeOutImage.setBackgroundResource(R.drawable.animation_unplug);
				AnimationDrawable frameAnimation = (AnimationDrawable) timeOutImage.getBackground();
				frameAnimation.start();
			}else if (mode == 0){
				timeOutText.setVisibility(View.VISIBLE);
				timeOutImage.setVisibility(View.INVISIBLE);
				startTimeOutCountdown();
			}
			
			
			// After the alert has been set up, mode is set back to 0 so that inputDigit treats a
			// mode-4 entry as an alert PIN check.
			mode = 0;

		} else if (mode == 1) {

			// Change-PIN mode hides the countdown and shows Cancel and Try again; the first entry
			// becomes newPassword.
			timeOutLayout.setVisibility(View.INVISIBLE);
			cancelRetryLayout.setVisibility(View.VISIBLE);
			passInputText.setText(R.string.enter_new_pass);
		} else if (mode == 2) {
			 // Settings-gate mode shows only the PIN pad; a correct PIN swaps in the settings
			 // panel.
			 timeOutLayout.setVisibility(View.INVISIBLE);
			passInputText.setText(R.string.enter_pass);
		} 

	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle extras = intent.getExtras();

		// Only an intent that carries extras resets the screen; with extras present it always
		// becomes an alert in mode 0.
		if (extras != null) {

			mode = extras.getInt("MODE", 0);

			// refresh password variables
			newPassword = null;
			confirmPassword = null;

			// reset password number 0 index
			passIndex = 0;
			passDot1.setBackgroundResource(R.drawable.button_pass);
			passDot2.setBackgroundResource(R.drawable.button_pass);
			passDot3.setBackgroundResource(R.drawable.button_pass);
			passDot4.setBackgroundResource(R.drawable.button_pass);

			passInputText.setText(R.string.enter_pass);
			unplugSettingLayout.setVisibility(View.GONE);
			passLayout.setVisibility(View.VISIBLE);
			
				timeOutLayout.setVisibility(View.VISIBLE);
				// Uses settingsValues from the last refreshSettings call; this method does not
				// reread the store.
				timeOutSeconds = Integer.parseInt(settingsValues[timeOutIndex]);
				if (timeOutSeconds < 10) {
					timeOutText.setText("0" + timeOutSeconds);
				} else {
					timeOutText.setText("" + timeOutSeconds);
				}

				if (mode == 0) {
					timeOutText.setVisibility(View.VISIBLE);
					timeOutImage.setVisibility(View.INVISIBLE);
					startTimeOutCountdown();
				} else {
					timeOutText.setVisibility(View.INVISIBLE);
					timeOutImage.setVisibility(View.VISIBLE);
					timeOutImage.setBackgroundResource(R.drawable.animation_unplug);
					AnimationDrawable frameAnimation = (AnimationDrawable) timeOutImage.getBackground();
					frameAnimation.start();
				}
				// Like onCreate, returns the field to 0 so the PIN check follows the alert path.
				mode = 0;

	}}

	/**
	 * Looks up every view from unplug_alert_activity and connects one shared click listener and
	 * three seek-bar listeners. Each cast assumes the view type used in that layout.
	 */
	private void bindViews() {
		// Header Buttons
		backButton = (LinearLayout) findViewById(R.id.icon_back);

		passLayout = (RelativeLayout) findViewById(R.id.layout_pass);
		unplugSettingLayout = (RelativeLayout) findViewById(R.id.layout_unplug_setting);

		digitButton0 = (FrameLayout) findViewById(R.id.btn_0);
		digitButton1 = (FrameLayout) findViewById(R.id.btn_1);
		digitButton2 = (FrameLayout) findViewById(R.id.btn_2);
		digitButton3 = (FrameLayout) findViewById(R.id.btn_3);
		digitButton4 = (FrameLayout) findViewById(R.id.btn_4);
		digitButton5 = (FrameLayout) findViewById(R.id.btn_5);
		digitButton6 = (FrameLayout) findViewById(R.id.btn_6);
		digitButton7 = (FrameLayout) findViewById(R.id.btn_7);
		digitButton8 = (FrameLayout) findViewById(R.id.btn_8);
		digitButton9 = (FrameLayout) findViewById(R.id.btn_9);

		deleteButton = (FrameLayout) findViewById(R.id.btn_del);

		passDot1 = findViewById(R.id.view_input_pass_1);
		passDot2 = findViewById(R.id.view_input_pass_2);
		passDot3 = findViewById(R.id.view_input_pass_3);
		passDot4 = findViewById(R.id.view_input_pass_4);

		timeOutText = (TextView) findViewById(R.id.tv_time_out);

		passInputText = (TextView) findViewById(R.id.tv_input_pass);
		timeOutLayout = (FrameLayout) findViewById(R.id.layout_time_out);

		cancelRetryLayout = (LinearLayout) findViewById(R.id.layout_button_cancel_retry);
		cancelButton = (FrameLayout) findViewById(R.id.btn_cancel);
		tryAgainButton = (FrameLayout) findViewById(R.id.btn_try_again);

		vibrateLayout =  (FrameLayout) findViewById(R.id.ll_vibrate);
		
		
		flashAlertButton = (FrameLayout) findViewById(R.id.btn_flash_alert);

		frameView = (FrameLayout) findViewById(R.id.frameview);
		
		vibrateIcon = (ImageView) findViewById(R.id.img_vibrate);
		volumeIcon = (ImageView) findViewById(R.id.img_volume);
		flashAlertIcon = (ImageView) findViewById(R.id.img_flash_alert);
		
		notifyOnOffButton = (FrameLayout)findViewById(R.id.btn_unplug_notify_on_off);
		changePassButton = (FrameLayout)findViewById(R.id.ll_change_pass);
		
		notifyOnOffIcon = (ImageView) findViewById(R.id.img_unplug_notify_on_off);
		
		// seek bar
		
		timeOutSeekBar = (DiscreteSeekBar)findViewById(R.id.seekbar_time_out);
		volumeSeekBar = (DiscreteSeekBar)findViewById(R.id.seekbar_volume);
		blinkSpeedSeekBar = (DiscreteSeekBar)findViewById(R.id.seekbar_blink_speed);
		
		timeOutImage = (ImageView) findViewById(R.id.img_time_out);
		
		timeOutContentText = (TextView) findViewById(R.id.tv_time_out_content);
		
		// The seek-bar listeners write into settingsValues, so they depend on refreshSettings
		// having filled that array before any progress change.
		timeOutSeekBar.setOnProgressChangeListener(timeOutChangeListener);
		volumeSeekBar.setOnProgressChangeListener(volumeChangeListener);
		blinkSpeedSeekBar.setOnProgressChangeListener(blinkChangeListener);
		
		// Set listeners
		backButton.setOnClickListener(clickListener);

		digitButton0.setOnClickListener(clickListener);
		digitButton1.setOnClickListener(clickListener);
		digitButton2.setOnClickListener(clickListener);
		digitButton3.setOnClickListener(clickListener);
		digitButton4.setOnClickListener(clickListener);
		digitButton5.setOnClickListener(clickListener);
		digitButton6.setOnClickListener(clickListener);
		digitButton7.setOnClickListener(clickListener);
		digitButton8.setOnClickListener(clickListener);
		digitButton9.setOnClickListener(clickListener);

		deleteButton.setOnClickListener(clickListener);

		vibrateLayout.setOnClickListener(clickListener);
		flashAlertButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		tryAgainButton.setOnClickListener(clickListener);
		
		notifyOnOffButton.setOnClickListener(clickListener);
		changePassButton.setOnClickListener(clickListener);

	}

	/**
	 * Loads the stored alert settings and makes the notify switch, time label, seek bars and icons
	 * match them.
	 */
	final void refreshSettings() {
		
		if (settingsStore.getValue("UNPLUG_REMIN").equals("true")) {
			notifyOnOffIcon.setImageResource(R.drawable.setting_on);
		} else {
			notifyOnOffIcon.setImageResource(R.drawable.setting_off);
		}
		settingsValues = null;
		// For example, "15_5_ON_OFF_3" becomes timeout 15, volume 5, vibrate ON, flash OFF and
		// blink speed 3. Fewer than five parts would make the index reads below throw.
		settingsValues = settingsStore.getValue("UNPLUG_REMIN_SETTINGS_VALUE").split("_");

		if(Integer.parseInt(settingsValues[timeOutIndex]) <10){
			timeOutContentText.setText("0"+settingsValues[timeOutIndex]+"s");
		}else{
			timeOutContentText.setText(settingsValues[timeOutIndex]+"s");
		}
		
		// These come after settingsValues is assigned, because seek-bar listeners fired by
		// setProgress index into that array and call saveSettings.
		timeOutSeekBar.setProgress(Integer.parseInt(settingsValues[timeOutIndex]));
		volumeSeekBar.setProgress(Integer.parseInt(settingsValues[volumeIndex]));
		blinkSpeedSeekBar.setProgress(Integer.parseInt(settingsValues[blinkIndex]));
		// volume icon: silent or on
		
		if (Integer.parseInt(settingsValues[volumeIndex]) == 0) {
			volumeIcon.setImageResource(R.drawable.ic_silent);
			volumeIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
		}else{
			volumeIcon.setImageResource(R.drawable.ic_volume_on);
			volumeIcon.setColorFilter(ActivityQC.themeColor3);
		}
		
		// vibrate image
				if(settingsValues[vibrateIndex].equals("ON")){
					vibrateIcon.setColorFilter(ActivityQC.themeColor3);
				}else{
					vibrateIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
				}
			// flash alert image
				if(settingsValues[flashIndex].equals("ON")){
					flashAlertIcon.setImageResource(R.drawable.setting_on);
				}else{
					flashAlertIcon.setImageResource(R.drawable.setting_off);
					}
			
	
	}

	/**
	 * Applies the theme again on every resume. After a pause that did not finish the activity, it
	 * switches to the settings-gate mode, so the PIN has to be entered again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		applyTheme();	
		if (wasPaused) {
			wasPaused = false;
			
			// Sends any return from the background to mode 2, including one in the middle of a PIN
			// change.
			mode = 2;
			passLayerShown = false;
			newPassword = null;
			confirmPassword = null;
			cancelRetryLayout.setVisibility(View.INVISIBLE);
			passInputText.setText(R.string.enter_pass);
			unplugSettingLayout.setVisibility(View.GONE);
			passLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps the stored THEMES number, 1 to 6, to a background drawable and five colours. The
	 * colours go into ActivityQC's static fields, where other screens can read them.
	 */
	private void applyTheme() {

		// A value outside 1 to 6 matches no case, so themeBackground keeps its earlier value and
		// the ActivityQC colours stay as they were.
		switch (Integer.parseInt(settingsStore.getValue("THEMES"))) {
		case 1:
			themeBackground = R.drawable.bg_grey;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_blue_grey_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_blue_grey_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_blue_grey_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_blue_grey_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_blue_grey_5);

			break;
		case 2:

			themeBackground = R.drawable.bg_idigo;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_idigo_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_idigo_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_idigo_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_idigo_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_idigo_5);

			break;
		case 3:

			themeBackground = R.drawable.bg_pink;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_pink_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_pink_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_pink_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_pink_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_pink_5);

			break;
		case 4:

			themeBackground = R.drawable.bg_deep_purole;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_deep_purole_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_deep_purole_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_deep_purole_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_deep_purole_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_deep_purole_5);

			break;
		case 5:

			themeBackground = R.drawable.bg_cyan;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_cyan_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_cyan_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_cyan_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_cyan_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_cyan_5);

			break;

		case 6:

			themeBackground = R.drawable.bg_blue;
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_blue_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_blue_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_blue_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_blue_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_blue_5);

			break;

		}

		// Both the PIN layout and the settings layout get the theme background, so switching
		// between them keeps the same look.
		passLayout.setBackgroundResource(themeBackground);
		unplugSettingLayout.setBackgroundResource(themeBackground);
		frameView.setBackgroundColor(ActivityQC.themeColor1);
		
		// From Lollipop on, the window colours the status bar itself; older versions fall back to
		// tinting a placeholder view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = getWindow();

			// let the window draw the status bar background
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(ActivityQC.themeColor2);

		} else {
			// Goes through tintStatusBar, which only does something on KitKat; below that the
			// status bar is left as it is.
			tintStatusBar(findViewById(R.id.statusBarBackground), ActivityQC.themeColor2);
		}

		// Fonts

		Typeface thinFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
		Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		((TextView) findViewById(R.id.tv_0)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_1)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_2)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_3)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_4)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_5)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_6)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_7)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_8)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_9)).setTypeface(thinFont);

		((TextView) findViewById(R.id.tv_time_out)).setTypeface(thinFont);
		((TextView) findViewById(R.id.tv_input_pass)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_try_again)).setTypeface(lightFont);

		((TextView) findViewById(R.id.tv_cancel)).setTypeface(lightFont);
		((TextView) findViewById(R.id.title_name)).setTypeface(regularFont);

		((TextView) findViewById(R.id.tv_unplug_notify_on_off)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_change_pass)).setTypeface(lightFont);

		((TextView) findViewById(R.id.tv_time_out_title)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_time_out_title)).setTextColor(ActivityQC.themeColor3);
		
		((TextView) findViewById(R.id.tv_time_out_content)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_vibrate)).setTypeface(lightFont);
		
		((TextView) findViewById(R.id.tv_sounf_settings)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_sounf_settings)).setTextColor(ActivityQC.themeColor3);
		
		((TextView) findViewById(R.id.tv_flash_setting)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_flash_setting)).setTextColor(ActivityQC.themeColor3);

		((TextView) findViewById(R.id.tv_flash_alert)).setTypeface(lightFont);
		((TextView) findViewById(R.id.tv_blink_speed)).setTypeface(lightFont);

	}

	/**
	 * Sends each tap to the matching action by view ID: digits and delete go to the PIN input, and
	 * the other buttons toggle settings or change the screen state.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_0:
				inputDigit(0);
				break;
			case R.id.btn_1:
				inputDigit(1);
				break;
			case R.id.btn_2:
				inputDigit(2);
				break;
			case R.id.btn_3:
				inputDigit(3);
				break;
			case R.id.btn_4:
				inputDigit(4);
				break;
			case R.id.btn_5:
				inputDigit(5);
				break;
			case R.id.btn_6:
				inputDigit(6);
				break;
			case R.id.btn_7:
				inputDigit(7);
				break;
			case R.id.btn_8:
				inputDigit(8);
				break;
			case R.id.btn_9:
				inputDigit(9);
				break;
			case R.id.btn_del:
				removeLastDigit();
				break;
			case R.id.icon_back:
				finish();
				break;
			// Flips the vibrate value between "ON" and "OFF". A 100 ms pulse plays only when
			// turning it on, and only if the device has a vibrator.
			case R.id.ll_vibrate:
				if (settingsValues[vibrateIndex].equals("ON")) {

					settingsValues[vibrateIndex] = "OFF";

					vibrateIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
				} else {

					vibrateIcon.setColorFilter(ActivityQC.themeColor3);
					settingsValues[vibrateIndex] = "ON";
					// Uses ActivityQC.vibrator, so the ActivityQC class must have set that field
					// before this button is tapped.
					if (ActivityQC.vibrator.hasVibrator()) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							ActivityQC.vibrator.vibrate(VibrationEffect
									.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
						} else {
							// deprecated in API 26
							ActivityQC.vibrator.vibrate(100);
						}
					}

				}
				
				// Saves the whole five-value string, not just the vibrate value.
				saveSettings();
				break;
			case R.id.btn_flash_alert:

				if (settingsValues[flashIndex].equals("ON")) {

					settingsValues[flashIndex] = "OFF";

					flashAlertIcon.setImageResource(R.drawable.setting_off);
				} else {

					flashAlertIcon.setImageResource(R.drawable.setting_on);
					settingsValues[flashIndex] = "ON";
				}
				saveSettings();
				break;
			case R.id.btn_cancel:
				finish();
				break;
			// Starts the change-PIN entry again from the first step without changing mode;
			// clearing newPassword makes the next entry count as the new PIN.
			case R.id.btn_try_again:
				// reset all inputs
				unplugSettingLayout.setVisibility(View.GONE);
				// refresh password variables
				newPassword = null;
				confirmPassword = null;

				// reset password number 0 index
				passIndex = 0;
				passDot1.setBackgroundResource(R.drawable.button_pass);
				passDot2.setBackgroundResource(R.drawable.button_pass);
				passDot3.setBackgroundResource(R.drawable.button_pass);
				passDot4.setBackgroundResource(R.drawable.button_pass);

				passInputText.setText(R.string.enter_new_pass);
				break;
				
			// The notify switch is stored under its own key, UNPLUG_REMIN, and does not go through
			// settingsValues or saveSettings.
			case R.id.btn_unplug_notify_on_off:
				if (settingsStore.getValue("UNPLUG_REMIN").equals("true")) {
					notifyOnOffIcon.setImageResource(R.drawable.setting_off);
					settingsStore.setValue("UNPLUG_REMIN", "false");
				} else {
					notifyOnOffIcon.setImageResource(R.drawable.setting_on);
					settingsStore.setValue("UNPLUG_REMIN", "true");
				}
				break;
				
			// Switches to change-PIN mode from the settings panel and brings the PIN pad back,
			// with the first entry still to be made.
			case R.id.ll_change_pass:
				mode = 1;
				passLayerShown = false;
				newPassword = null;
				confirmPassword = null;
				cancelRetryLayout.setVisibility(View.VISIBLE);
				passInputText.setText(R.string.enter_new_pass);
				unplugSettingLayout.setVisibility(View.GONE);
				passLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Does the reverse of the split in refreshSettings. For example, values 15, 5, ON, OFF, 3 are
	 * stored as "15_5_ON_OFF_3"; a value containing "_" would move every later position.
	 */
	final void saveSettings(){
		/*
		index 0 = time out
		index 1 = volume
		index 2 = vibrate (ON or OFF)
		index 3 = flash alert (ON or OFF)
		index 4 = blink speed
		*/
		settingsStore.setValue("UNPLUG_REMIN_SETTINGS_VALUE",
				"" +settingsValues[timeOutIndex]
				+ "_" + settingsValues[volumeIndex] + "_" + settingsValues[vibrateIndex] + "_" +settingsValues[flashIndex] + "_" + settingsValues[blinkIndex]);
	}

	/**
	 * Used by onBackPressed to leave the settings panel showing on its own.
	 */
	final void hidePassLayout() {
		passLayout.setVisibility(View.GONE);
	}

	
	/**
	 * Records one digit and fills its dot. The fourth digit locks input and starts a 300 ms timer,
	 * and when it ends the code is compared according to mode.
	 */
	final void inputDigit(int number) {

		// Presses during the pending check are dropped, so passIndex cannot go past 3 and
		// enteredDigits is never indexed out of range.
		if (passEntered)
			return;
		
		// add digit to array
		enteredDigits[passIndex] = number;
		if (passIndex == 0)
			passDot1.setBackgroundResource(R.drawable.button_pass_input);
		if (passIndex == 1)
			passDot2.setBackgroundResource(R.drawable.button_pass_input);
		if (passIndex == 2)
			passDot3.setBackgroundResource(R.drawable.button_pass_input);

		// Until the check has run, more digit presses are ignored.
		if (passIndex == 3) {
			// The lock is released in onFinish before the comparison runs.
			passEntered = true;
			passDot4.setBackgroundResource(R.drawable.button_pass_input);
			
			
					(new CountDownTimer(300, 100) {

						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {

							// If mode is not 0, 1 or 2, none of the branches below resets
							// passIndex, so the next digit replaces the fourth one and starts
							// another check.
							passEntered = false;
							// check password
							
								String enteredString = "";
								// Builds the code in the order typed, e.g. digits 1, 0, 2, 5 give
								// "1025", which is compared as a string with the stored PIN.
								for (int i = 0; i < 4; i++) {
									enteredString += ("" + enteredDigits[i]);
								}

								// Alert mode: a match closes the alert and opens the main screen;
								// a mismatch shakes the countdown area and clears the entry.
								if (mode == 0) {
									String storedPass = settingsStore.getValue("UNPLUG_PASS");
									if (enteredString.equals(storedPass)) {
										

										// correct password: close the alert and open the main screen
										finish();
										// The main screen is started from the application context,
										// which is why FLAG_ACTIVITY_NEW_TASK is added.
										Intent i = new Intent(getApplicationContext(), ActivityQC.class);
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getApplicationContext().startActivity(i);
										
									} else {
										// wrong pass overlay, null the input
										// string
										timeOutLayout.startAnimation(shakeAnimation);
										// A fresh array plus passIndex 0 clears the entry, so the
										// next four digits are a new attempt.
										enteredDigits = new int[4];
										passIndex = 0;
										passDot1.setBackgroundResource(R.drawable.button_pass);
										passDot2.setBackgroundResource(R.drawable.button_pass);
										passDot3.setBackgroundResource(R.drawable.button_pass);
										passDot4.setBackgroundResource(R.drawable.button_pass);
									}
								} else if (mode == 1) {
									// user on change pass mode

									if (newPassword == null) {
										// the user is in first step
										newPassword = enteredString;

										// First step done: the prompt asks for confirmation and
										// the pad is cleared for the second entry.
										passInputText.setText(R.string.confirm_new_pass);
										enteredDigits = new int[4];
										passIndex = 0;

										passDot1.setBackgroundResource(R.drawable.button_pass);
										passDot2.setBackgroundResource(R.drawable.button_pass);
										passDot3.setBackgroundResource(R.drawable.button_pass);
										passDot4.setBackgroundResource(R.drawable.button_pass);

									} else {
										// the user is in second step
										confirmPassword = enteredString;

										// check if it equals to first input
										if (newPassword.equals(confirmPassword)) {
											// reset var
											newPassword = null;
											confirmPassword = null;

											// save the new password
											settingsStore.setValue("UNPLUG_PASS", enteredString);

											
											// After a matching confirmation the new PIN is saved,
											// the settings panel opens and mode stays 1.
											passInputText.setText(R.string.enter_pass);
											enteredDigits = new int[4];
											passIndex = 0;

											passDot1.setBackgroundResource(R.drawable.button_pass);
											passDot2.setBackgroundResource(R.drawable.button_pass);
											passDot3.setBackgroundResource(R.drawable.button_pass);
											passDot4.setBackgroundResource(R.drawable.button_pass);
											// Shows the settings panel and hides the PIN pad, the
											// same swap as a correct PIN in mode 2.
											unplugSettingLayout.setVisibility(View.VISIBLE);
											passLayout.setVisibility(View.GONE);
										} else {
											// wrong confirmation
											passInputText.setText(R.string.wrong_comfirmation);

											// Both entries are cleared after a mismatch, so the
											// user starts again from the first step rather than
											// only the confirmation.
											confirmPassword = null;
											newPassword = null;
											enteredDigits = new int[4];
											passIndex = 0;

											passDot1.setBackgroundResource(R.drawable.button_pass);
											passDot2.setBackgroundResource(R.drawable.button_pass);
											passDot3.setBackgroundResource(R.drawable.button_pass);
											passDot4.setBackgroundResource(R.drawable.button_pass);
										}

									}

								}else if(mode == 2) {

									// Gate mode compares with the same stored PIN as the alert,
									// but a match opens the settings panel instead of closing the
									// screen.
									String storedPass = settingsStore.getValue("UNPLUG_PASS");
									if (enteredString.equals(storedPass)) {

										
										// correct password show unplug
										// settings
										passInputText.setText(R.string.enter_pass);
										enteredDigits = new int[4];
										passIndex = 0;

										passDot1.setBackgroundResource(R.drawable.button_pass);
										passDot2.setBackgroundResource(R.drawable.button_pass);
										passDot3.setBackgroundResource(R.drawable.button_pass);
										passDot4.setBackgroundResource(R.drawable.button_pass);

										// Swaps to the settings panel; the PIN pad stays hidden
										// until Change PIN or onResume shows it again.
										unplugSettingLayout.setVisibility(View.VISIBLE);
										passLayout.setVisibility(View.GONE);
									} else {

										// wrong pass overlay, null the input
										// string
										timeOutLayout.startAnimation(shakeAnimation);
										enteredDigits = new int[4];
										passIndex = 0;

										passDot1.setBackgroundResource(R.drawable.button_pass);
										passDot2.setBackgroundResource(R.drawable.button_pass);
										passDot3.setBackgroundResource(R.drawable.button_pass);
										passDot4.setBackgroundResource(R.drawable.button_pass);
									}

								
 
								}
							

							
						}

					}).start();
		
		} else {
			// For digits 1 to 3, passIndex moves to the next empty slot.
			passIndex++;

		}

	}

	/**
	 * passIndex is the count of digits entered, so the dot at position passIndex is cleared, e.g.
	 * 2 clears the second dot and passIndex becomes 1. At 0 nothing happens, and the fourth dot is
	 * never cleared here because the fourth digit locks input at once.
	 */
	final void removeLastDigit() {

		if (passIndex == 1)
			passDot1.setBackgroundResource(R.drawable.button_pass);
		if (passIndex == 2)
			passDot2.setBackgroundResource(R.drawable.button_pass);
		if (passIndex == 3)
			passDot3.setBackgroundResource(R.drawable.button_pass);
		// The old digit stays in enteredDigits, but the next press overwrites it, so the check
		// never reads it.
		if (passIndex > 0)
			passIndex--;
	}


	/**
	 * Cancels any earlier countdown first, so a repeated start through onNewIntent leaves only one
	 * timer able to close the screen.
	 */
	private void startTimeOutCountdown() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		// Runs one second longer than the setting, e.g. 5 seconds gives 6000 ms. onTick is empty,
		// so timeOutText keeps showing its starting number.
		countDownTimer = (new CountDownTimer((timeOutSeconds+1) * 1000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// When the countdown ends the alert simply closes; nothing is checked or saved.
				finish();
			}

		});
		countDownTimer.start();
	}
	
	/**
	 * Only calls the base method; the wrong-PIN and timeout paths close the screen through this
	 * method.
	 */
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * In mode 0 neither branch runs, so Back does nothing and the alert stays. In mode 1 or 3 with
	 * passLayerShown set, Back returns to the settings panel; otherwise the activity closes with a
	 * slide animation.
	 */
	@Override
	public void onBackPressed() {
		/* modes
		 * 0 means alert shows up alone 
		 * 1 means changing password
		 * 2 means alert with setting screen showing*/
	

	if((mode ==3 || mode == 1) && passLayerShown) {
		// Clears the flag first, so a second Back press takes the closing branch.
		passLayerShown = false;
		unplugSettingLayout.setVisibility(View.VISIBLE);
		hidePassLayout();
	} else if (mode != 0){
		// The exit animation is set right after the base call, so it applies to this activity
		// closing.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
		 
	}

	}

	/**
	 * Cancels the countdown so its onFinish cannot call finish on an activity that is already
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	/**
	 * Leaving the screen in alert or gate mode closes it, so returning means starting again from a
	 * new launch. In mode 1 the activity survives, and onResume then moves it to mode 2.
	 */
	@Override
	public void onPause() {
		wasPaused=true;
		// Runs before super.onPause, so finish is requested while the pause is still in progress.
		if (mode == 0 || mode == 2) {
			finish();
		}
		
		super.onPause();
	
	}

	/**
	 * Reads the platform's status_bar_height dimension by name and returns 0 when the resource is
	 * not found.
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
	 * Makes the status bar translucent and sizes the given view to the bar's height, then colours
	 * it, so the view shows through as the bar's colour.
	 */
	public void tintStatusBar(View tintView, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Changes the existing layout params object in place; no new params object is set on
			// the view.
			ViewGroup.LayoutParams layoutParams = tintView.getLayoutParams();
			layoutParams.height = getStatusBarHeight();
			tintView.setBackgroundColor(color);
		}
	}

	
	/**
	 * Keeps the timeout value in slot 0 with a two-digit label, e.g. 7 shows "07s", and saves
	 * every change, including changes made by setProgress.
	 */
	DiscreteSeekBar.OnProgressChangeListener timeOutChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
		 
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            settingsValues[timeOutIndex] = ""+ value;
            if(value < 10){
            	timeOutContentText.setText("0"+value+"s");
            }else{
            timeOutContentText.setText(""+value+"s");
            }
            saveSettings();
        }
 
        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }
 
        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
    };
    

    
    /**
     * Stores the volume and swaps the icon between silent and on; only moves made by the user also
     * set the media volume.
     */
    DiscreteSeekBar.OnProgressChangeListener volumeChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
		 
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            settingsValues[volumeIndex] = ""+ value;
            // Uses the same silent-or-on rule as refreshSettings, so a value of 0 dims the icon in
            // both places.
            if (Integer.parseInt(settingsValues[volumeIndex]) == 0) {
    			volumeIcon.setImageResource(R.drawable.ic_silent);
    			volumeIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
    		}else{
    			volumeIcon.setImageResource(R.drawable.ic_volume_on);
    			volumeIcon.setColorFilter(ActivityQC.themeColor3);
    		
    		}
            
            // Only the user's own moves change the volume, not setProgress in refreshSettings.
            if (fromUser) {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // The seek-bar value is passed straight in as the media stream volume index. From
                // Jelly Bean on, FLAG_PLAY_SOUND plays a sound at the new level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                }
            }
    		
    		saveSettings();
        }
 
        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }
 
        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
    };
    /**
     * Stores the blink speed in slot 4 and saves at once; nothing else on this screen reacts to
     * it.
     */
    DiscreteSeekBar.OnProgressChangeListener blinkChangeListener = new DiscreteSeekBar.OnProgressChangeListener() {
		 
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            settingsValues[blinkIndex] = ""+ value;
            saveSettings();
        }
 
        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }
 
        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
    };
	
    

}
