package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;

/** The charge-optimising screen. */
public class FastChargeActivity extends Activity {
}
