package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.settings.SettingsStore;
import brinenex.fastcharger.batterysaver.util.ChargerSettings;

import com.protect.saver2016.R;

/**
 * The charge-optimising screen: unless OPTIMIZE is false it turns Wi-Fi off (when the stored
 * option does not keep it on) and brightness to automatic (when stored so), shows itself a moment
 * and returns. KILL, as in CleanJunkActivity, ends the process on exit unless it is false.
 */
public class FastChargeActivity extends Activity {
    private boolean killOnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity);
        getWindow().getDecorView().setBackgroundColor(ActivityQC.colorBackground);
        // Defaults to true, so a caller that leaves KILL out ends the process when this screen
        // closes.
        killOnExit = getIntent().getBooleanExtra("KILL", true);
        if (getIntent().getBooleanExtra("OPTIMIZE", true)) {
            SettingsStore store = new SettingsStore(this);
            ChargerSettings settings = new ChargerSettings(this);
            // Wi-Fi goes off only when SKIP_WIFI_ON reads exactly "false".
            if (store.getValue("SKIP_WIFI_ON").equals("false")) {
                settings.setWifiEnabled(false);
            }
            // Brightness is changed only when AUTO_BRIGHTESS_ON reads exactly "true".
            if (store.getValue("AUTO_BRIGHTESS_ON").equals("true")) {
                settings.setBrightnessMode(1);
            }
        }
        // Stays on screen for 1.5 s, then returns RESULT_OK to the caller.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (killOnExit) {
            // Ends the whole process, including any other screen of the app still open.
            Process.killProcess(Process.myPid());
        }
    }
}
