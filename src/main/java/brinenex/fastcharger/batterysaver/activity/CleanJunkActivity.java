/*
 * Runs a junk-file scan and clean screen. onCreate reads the KILL extra, builds the views, applies
 * the saved theme, shows used and total storage, attaches a DetailFragment, and starts a
 * JunkCleanTask that is given that fragment and a JunkScanner. Clicks and task events go to
 * separate listener objects that hold a reference to this activity, and scan results come back
 * through setJunkData and the public lists. Theme colours are written to static fields on
 * ActivityQC, so they outlive this instance. finish cancels the task, and onDestroy empties the
 * cached lists and by default kills the whole process.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.junk.DetailFragment;
import brinenex.fastcharger.batterysaver.junk.JunkCleanTask;
import brinenex.fastcharger.batterysaver.junk.JunkScanner;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.protect.saver2016.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CleanJunkActivity extends AppCompatActivity{
	
	private LinearLayout actionBarFrame,ramInfoLayout,iconBack;
	FrameLayout boostView;
	ProgressWheel progressWheel;
	ImageView boostingDoneImage,ramBoostImage;
	LinearLayout boostButton,doneButton;
	FrameLayout batteryInfoButton;
	TextView ramScanFinishText,ramCurrentText,ramTotalText,ramUnitText,scanningText;
		TextView boostCompleteInfoText;
	private SettingsStore prefs;
	/**
	 * Drawable ids chosen by applyTheme; they stay 0 until a known theme number is read.
	 */
	private int backgroundRes,secondaryBackgroundRes;
		InterstitialAd interstitialAd;
		String scanSource;
		ArrayList junkItems;
	int junkCount = 0;
	public ArrayList cachedJunk = new ArrayList();
	public ArrayList cachedFiles = new ArrayList();
	long availableBytes = 0;
	long totalBytes = 0;
	/**
	 * Defaults to true, so the process is killed on destroy unless the launching intent says
	 * otherwise.
	 */
	private boolean killOnExit = true;
		public ArrayList selectedItems = new ArrayList();
		boolean keepResults = true;
		Method freeStorageMethod;
		FragmentTransaction fragmentTransaction;
		JunkCleanTask cleanTask;
		JunkScanner junkScanner;
		DetailFragment detailFragment;
		
	public static boolean canClearCache(Context context) {
	    return checkPermission(context, android.Manifest.permission.CLEAR_APP_CACHE);
	  }

	  // Always reports the permission as granted.
	  private static boolean checkPermission(Context context, String permission) {
	    return true;
	  }
	  
	/**
	 * Built when the instance is constructed, before onCreate, and shared by the back icon, boost
	 * button and done button, which initViews wires up.
	 */
	View.OnClickListener clickListener = new CleanJunkClickListener(this);

	/**
	 * Fills the two header text views with storage figures for the data partition, plus external
	 * storage when it is a separate, non-emulated volume.
	 */
	private void updateStorageInfo() 
	{
	    StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
	    // Casting both factors to long before multiplying keeps block counts times block size from
	    // overflowing int on large partitions.
	    availableBytes = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
	    totalBytes = (long) stat.getBlockCount() * (long) stat.getBlockSize();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !Environment.isExternalStorageEmulated())
	    {
	        stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
	        totalBytes += (long) stat.getBlockCount()*(long) stat.getBlockSize();
	        availableBytes += (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
	    } 

	    // Converts bytes to MB by dividing by 1048576 (1024 * 1024). For example, 8589934592 total
	    // bytes gives 8192 MB, which is 1024 or more, so the GB branch shows "/8.00" followed by
	    // the GB label.
	    double totalMemory = (double) totalBytes / 1048576.0;
	    if(totalMemory<1024){
	    	// Below 1 GB the MB value is truncated to a whole number, not rounded.
	    	ramTotalText.setText("/"+(int)totalMemory+getString(R.string.mb));
	    }else{
	    	ramTotalText.setText(String.format("/%.2f"+getString(R.string.gb), (totalMemory/1024)));
	    	
	    }
	    // Used space is total minus available across all volumes counted above, so it includes
	    // external storage whenever that volume was added.
	    double usedMemory = ((double) (totalBytes - availableBytes)) / 1048576.0;
	    
	    if(usedMemory<1024){
	    	ramCurrentText.setText((int)usedMemory+getString(R.string.mb));
	    }else{
	    	ramCurrentText.setText(String.format("%.2f"+getString(R.string.gb), (usedMemory/1024)));
	    }
	    
	    
	}
	
	/**
	 * Used only below Lollipop. It makes the status bar translucent and sizes the given spacer
	 * view to the status bar height so the colour shows behind it.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setStatusBarTint(View statusBarTintView, int color)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			
	        int statusBarHeight = getStatusBarHeight();
	        statusBarTintView.getLayoutParams().height = statusBarHeight;
	        statusBarTintView.setBackgroundColor(color);
	    }
	}
	
	/**
	 * Stores the list reference itself, not a copy, so later changes by the caller are seen here.
	 */
	public void setJunkData(ArrayList junkItems,boolean keepResults,String scanSource)
	{
	    this.scanSource = scanSource;
	    this.junkItems = junkItems;
	    this.keepResults = keepResults;
	}
	
	@Override
	public void finish() 
	{
		// The task is cancelled after the activity is marked finishing; cancel(true) also asks for
		// its worker thread to be interrupted. The field is then cleared so the task is not
		// referenced again.
		super.finish();	
	    if(cleanTask!=null)
	        cleanTask.cancel(true);
	    cleanTask = null;
	}
	
	public int getStatusBarHeight() 
	{
	    int result = 0;
	    // Looks up the platform's status_bar_height dimension by name. If the lookup finds nothing
	    // (id 0), the method returns 0 and the tint view collapses to zero height.
	    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) 
	    {
	        result = getResources().getDimensionPixelSize(resourceId);
	    }
	    return result;
	}
	
	public void initAds()
	{
			// The interstitial starts loading as soon as the activity is created. Its listener
			// receives this activity as both its context and its owner.
			interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));
	        
	    interstitialAd.setAdListener(new CleanJunkAdListener(this, this));
	        
	    AdRequest adr = new AdRequest.Builder().addTestDevice("58D688D3B31DFA74BC0F000EABAE4E2A").build();
	        
	    interstitialAd.loadAd(adr);
	}
	
	public void initViews()
	{
		
		Typeface roboto_light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		
		iconBack = (LinearLayout)findViewById(R.id.icon_back);
		progressWheel = (ProgressWheel)findViewById(R.id.progress_bar_boost_done);
		boostingDoneImage = (ImageView)findViewById(R.id.img_boosting_done);
		doneButton = (LinearLayout)findViewById(R.id.ll_btn_done);
		batteryInfoButton = (FrameLayout)findViewById(R.id.button_battery_info);
		ramScanFinishText = (TextView)findViewById(R.id.tv_ram_scan_finish);
		ramCurrentText = (TextView)findViewById(R.id.tv_ram_current);
		ramTotalText = (TextView)findViewById(R.id.tv_ram_total);
		ramUnitText = (TextView)findViewById(R.id.tv_ram_unit);
		
		ramScanFinishText.setTypeface(roboto_light);
		ramCurrentText.setTypeface(roboto_light);
		ramTotalText.setTypeface(roboto_light);
		ramUnitText.setTypeface(roboto_light);
		
		scanningText = (TextView)findViewById(R.id.tv_scanning);
		boostCompleteInfoText = (TextView)findViewById(R.id.tv_boost_complete_info);
		
		scanningText.setTypeface(roboto_light);
		boostCompleteInfoText.setTypeface(roboto_light);
		
		boostButton = (LinearLayout)findViewById(R.id.btn_boost);
		boostView = (FrameLayout)findViewById(R.id.view_boost);
		ramBoostImage = (ImageView)findViewById(R.id.img_ram_boost);
		
		iconBack.setOnClickListener(clickListener);
		boostButton.setOnClickListener(clickListener);
		doneButton.setOnClickListener(clickListener);
		
		// The boost button starts out unclickable even though it already has the shared click
		// listener.
		boostButton.setClickable(false);
		actionBarFrame = (LinearLayout)findViewById(R.id.frameview_actionbar);
		ramInfoLayout = (LinearLayout)findViewById(R.id.ll_view_ram_info);
		
		((TextView)findViewById(R.id.title_name)).setTypeface(roboto_regular);
		((TextView)findViewById(R.id.tv_ram_freeable)).setTypeface(roboto_light);
		((TextView)findViewById(R.id.tv_done)).setTypeface(roboto_light);
	}
	
	public void applyTheme()
	{
		// Integer.parseInt throws NumberFormatException if the stored THEMES value is not a
		// number. Values outside 1 to 6 take the default branch.
		int theme = Integer.parseInt(prefs.getValue("THEMES"));
		switch (theme) 
		{
		case 1:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_blue_grey_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_blue_grey_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_blue_grey_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_blue_grey_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_blue_grey_5);
			
			backgroundRes = R.drawable.bg_grey;
			secondaryBackgroundRes = R.drawable.bg_grey_2;
			break;

		case 2:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_idigo_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_idigo_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_idigo_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_idigo_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_idigo_5);
			
			backgroundRes = R.drawable.bg_idigo;
			secondaryBackgroundRes = R.drawable.bg_idigo_2;
			break;

		case 3:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_pink_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_pink_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_pink_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_pink_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_pink_5);
			
			backgroundRes = R.drawable.bg_pink;
			secondaryBackgroundRes = R.drawable.bg_pink_2;
			break;
			
		case 4:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_deep_purole_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_deep_purole_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_deep_purole_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_deep_purole_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_deep_purole_5);
			
			backgroundRes = R.drawable.bg_deep_purole;
			secondaryBackgroundRes = R.drawable.bg_deep_purole_2;
			break;
			
		case 5:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_cyan_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_cyan_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_cyan_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_cyan_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_cyan_5);
			
			backgroundRes = R.drawable.bg_cyan;
			secondaryBackgroundRes = R.drawable.bg_cyan_2;
			break;
			
		case 6:
			ActivityQC.themeColor1 = getResources().getColor(R.color.color_blue_1);
			ActivityQC.themeColor2 = getResources().getColor(R.color.color_blue_2);
			ActivityQC.themeColor3 = getResources().getColor(R.color.color_blue_3);
			ActivityQC.themeColor4 = getResources().getColor(R.color.color_blue_4);
			ActivityQC.themeColor5 = getResources().getColor(R.color.color_blue_5);
			
			backgroundRes = R.drawable.bg_blue;
			secondaryBackgroundRes = R.drawable.bg_blue_2;
			break;

		// Leaves the ActivityQC colours as they were and keeps the previous resource ids. On first
		// use these ids are 0, and setBackgroundResource(0) clears the backgrounds.
		default:
			break;
		}
		
		actionBarFrame.setBackgroundResource(backgroundRes);
		ramInfoLayout.setBackgroundResource(secondaryBackgroundRes);	
		boostView.setBackgroundResource(backgroundRes);
		
	    // Must run after initViews, because every view used here is looked up there.
	    scanningText.setTextColor(ActivityQC.themeColor3);
	    
	}
	
	@Override
	public void onBackPressed() 
	{
	 	super.onBackPressed();		
		// Runs after super so the custom exit animation replaces the default one for this finish.
		overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_junk_activity);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{			
			// Only applied when extras exist. An intent with extras but no KILL key gives false,
			// which turns off the process kill, while an intent with no extras keeps the default
			// of true.
			killOnExit = extras.getBoolean("KILL");
		}
		
		prefs = new SettingsStore(getApplicationContext());
		
		// Order matters: applyTheme needs the views from initViews, and the status bar code below
		// reads themeColor2, which applyTheme sets.
		initAds();
		initViews();
		applyTheme();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ActivityQC.themeColor2);
		} 
		else 
		{
			setStatusBarTint(findViewById(R.id.statusBarBackground),ActivityQC.themeColor2);
		}
				
		sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
		// Hidden PackageManager method used to free cache storage.
		try 
		{
			freeStorageMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify" , Long.TYPE , IPackageDataObserver.class);
		} 
		catch (NoSuchMethodException e) 
		{
			// If the lookup fails, freeStorageMethod stays null and creation carries on.
			e.printStackTrace();
		}
		
		// Needs the text views from initViews, so it must follow it.
		updateStorageInfo();
		
		detailFragment = new DetailFragment();	
		fragmentTransaction = getSupportFragmentManager().beginTransaction();        
    // The fragment is added before the task is built, because the task receives this fragment
    // instance.
    fragmentTransaction.add(R.id.layout_detail, detailFragment);
    fragmentTransaction.commit();
		
		junkScanner = new JunkScanner(this);
		cleanTask = new JunkCleanTask(this, detailFragment, junkScanner);	
        cleanTask.execute();
        // The task listener is attached after execute has been called.
        cleanTask.setListener(new CleanJunkTaskListener(this));
          
	}
	
	@Override
	public void onDestroy()
	{
		interstitialAd = null;
		if(cachedJunk!=null)
		{
		    // The lists are emptied and then the fields set to null, so any later access to
		    // cachedJunk or cachedFiles must check for null.
		    cachedJunk.clear();
		    cachedJunk = null;
		}
		if(cachedFiles!=null)
		{
		    cachedFiles.clear();
		    cachedFiles = null;
		}
		
		
		super.onDestroy();
		// The kill happens after super.onDestroy, so the activity's own teardown runs first. It
		// then ends every component running in this app's process, not just this screen.
		if(killOnExit)
		    Process.killProcess(Process.myPid());
	}
	
	@Override
	public void onPause() 
	{
		// Only forwards to the superclass. Pausing does not stop the clean task.
		super.onPause();
	}
	
	@Override
	public void onResume() 
	{
		// Only forwards to the superclass. Storage figures are not refreshed on resume.
		super.onResume();
	}
	
	
}
