package brinenex.fastcharger.batterysaver.util;

/** CPU facts read from /proc and /sys. */
public class DeviceInfo {

    public static void refresh() {
    }

    public static String getCpuModel() {
        return "N/A";
    }

    public static int getCoreCount() {
        return 1;
    }

    public static String getClockRange() {
        return "N/A";
    }

    /** In tenths of a degree Celsius. */
    public static int getCpuTemperature() {
        return 0;
    }

    /** In percent. */
    public static float getCpuUsage() {
        return 0;
    }
}
