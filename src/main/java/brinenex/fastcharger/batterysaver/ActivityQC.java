/*
 * Sets up the app's shared look and starts the charge dashboard. loadShared reads the stored theme
 * number, picks that row of THEME_COLORS and fills the static colour fields and the vibrator.
 * Other screens read those fields directly, so loadShared has to run before any of them draws.
 * onCreate calls it, registers the unplug receiver, paints the window and puts QuickChargeFragment
 * into the content view. Results of screens opened for a result are passed on to that fragment,
 * and needsRefresh makes the dashboard rebuild itself when it comes back to the front.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;

import brinenex.fastcharger.batterysaver.settings.SettingsStore;

import com.protect.saver2016.R;

/**
 * The launcher: hosts the charge dashboard and holds the colours and objects every screen shares.
 */
public class ActivityQC extends AppCompatActivity {

    /**
     * Preferences file name; NewFeatureTip writes its clicked flag into it.
     */
    public static final String prefsName = "fast_charger_prefs";
    /** The battery level, in percent, that counts as full. */
    public static double levelFull = 100.0;
    public static int iconColor;
    public static Vibrator vibrator;
    /** Set by a screen that changed the theme or language: the dashboard recreates itself on resume. */
    public static boolean needsRefresh = false;
    /**
     * The same five theme colours under two sets of names; loadShared assigns each pair from one
     * lookup, so after it runs they match.
     */
    public static int themeColor1, themeColor2, themeColor3, themeColor4, themeColor5;
    public static int colorBackground, colorStatusBar, colorText, colorShade4, colorShade5;

    /**
     * One row per theme with five colour resources each; the row index is the stored THEMES value
     * minus one, e.g. THEMES "3" picks the pink row.
     */
    private static final int[][] THEME_COLORS = {
            {R.color.color_blue_grey_1, R.color.color_blue_grey_2, R.color.color_blue_grey_3, R.color.color_blue_grey_4, R.color.color_blue_grey_5},
            {R.color.color_idigo_1, R.color.color_idigo_2, R.color.color_idigo_3, R.color.color_idigo_4, R.color.color_idigo_5},
            {R.color.color_pink_1, R.color.color_pink_2, R.color.color_pink_3, R.color.color_pink_4, R.color.color_pink_5},
            {R.color.color_deep_purole_1, R.color.color_deep_purole_2, R.color.color_deep_purole_3, R.color.color_deep_purole_4, R.color.color_deep_purole_5},
            {R.color.color_cyan_1, R.color.color_cyan_2, R.color.color_cyan_3, R.color.color_cyan_4, R.color.color_cyan_5},
            {R.color.color_blue_1, R.color.color_blue_2, R.color.color_blue_3, R.color.color_blue_4, R.color.color_blue_5}};

    QuickChargeFragment quickChargeFragment;

    /**
     * Sets the shared colours from the stored theme (1 to 6) and the vibrator. Every screen that can
     * open without the dashboard calls this first.
     */
    public static void loadShared(Context context) {
        Resources res = context.getResources();
        // THEMES must parse as 1 to 6: a non-number throws NumberFormatException, and any other
        // number throws ArrayIndexOutOfBoundsException.
        int[] colors = THEME_COLORS[Integer.parseInt(new SettingsStore(context).getValue("THEMES")) - 1];
        themeColor1 = colorBackground = res.getColor(colors[0]);
        themeColor2 = colorStatusBar = res.getColor(colors[1]);
        themeColor3 = colorText = res.getColor(colors[2]);
        themeColor4 = colorShade4 = res.getColor(colors[3]);
        themeColor5 = colorShade5 = res.getColor(colors[4]);
        iconColor = res.getColor(R.color.color_white);
        // Taken from the application context, so the static field holds no activity.
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadShared(this);
        // Registered on the application context, so the unplug alert still fires after this
        // activity is destroyed, as long as the process runs.
        getApplicationContext().registerReceiver(UnplugReceiver.instance, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
        getWindow().setStatusBarColor(colorStatusBar);
        getWindow().getDecorView().setBackgroundColor(colorBackground);
        quickChargeFragment = QuickChargeFragment.newInstance(this);
        // replace swaps out whatever sits in the content view, so a recreate shows one fresh
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, quickChargeFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand because ButtonClickListener starts screens through
        // getActivity().startActivityForResult, so results such as request 10 arrive here and not
        // at the fragment.
        quickChargeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Cleared before recreate, so the rebuilt activity's own onResume does not recreate it
            // again.
            needsRefresh = false;
            recreate();
        }
    }
}
