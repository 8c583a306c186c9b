package brinenex.fastcharger.batterysaver.widget;

import android.app.admin.DeviceAdminReceiver;

/** The device admin behind the settings screen's screen-lock switch. */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
