/*
 * Reads CPU facts from the kernel's text files into static fields, so refresh() must run before
 * the getters return anything but their starting values. Usage is the difference between two
 * refreshes, kept in lastBusy and lastTotal. Because both start at 0, the first refresh measures
 * usage since boot. Only getCurrentClock reads a file on each call.
 */
package brinenex.fastcharger.batterysaver.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts read from /proc and /sys by refresh(). A missing file reads as NA, the temperature as 0
 * and the usage as NaN.
 */
public class DeviceInfo {

    public static final String NA = "N/A";
    private static final String CPU = "/sys/devices/system/cpu/cpu";
    private static String cpuModel = NA, clockRange = NA;
    private static int coreCount, cpuTemperature;
    private static float cpuUsage = Float.NaN;
    private static long lastBusy, lastTotal;

    public static void refresh() {
        cpuModel = NA;
        coreCount = 0;
        for (String line : read("/proc/cpuinfo").split("\n")) {
            // Each processor line counts as one core. The model is taken only from the first model
            // name or Hardware line, as the text after its colon.
            if (line.startsWith("processor"))
                coreCount++;
            else if (cpuModel.equals(NA) && (line.startsWith("model name") || line.startsWith("Hardware")))
                cpuModel = line.substring(line.indexOf(':') + 1).trim();
        }
        String min = read(CPU + "0/cpufreq/cpuinfo_min_freq"), max = read(CPU + "0/cpufreq/cpuinfo_max_freq");
        // Frequencies are in kHz: a min of 300000 and a max of 1804800 give "300 - 1804 MHz".
        clockRange = min.isEmpty() || max.isEmpty() ? NA : mhz(min) + " - " + mhz(max) + " MHz";
        // A reading of 45000 millidegrees becomes 450 tenths, which is 45.0°C.
        String temperature = read("/sys/class/thermal/thermal_zone0/temp");
        // millidegrees to tenths
        cpuTemperature = temperature.isEmpty() ? 0 : Integer.parseInt(temperature) / 100;
        // "cpu user nice system idle iowait irq softirq steal ...": usage since the last refresh
        String[] times = read("/proc/stat").split("\n")[0].split("\\s+");
        cpuUsage = Float.NaN;
        // An unreadable file reads as empty, and its first field is not cpu, so usage stays NaN.
        if (times[0].equals("cpu")) {
            long total = 0;
            // Sums at most the eight fields from user to steal; busy then subtracts idle (field 4)
            // and iowait (field 5).
            for (int i = 1; i < Math.min(9, times.length); i++)
                total += Long.parseLong(times[i]);
            long busy = total - Long.parseLong(times[4]) - Long.parseLong(times[5]);
            // For example, if total rises from 1000 to 1200 while busy rises from 300 to 350,
            // usage is 50 * 100 / 200 = 25%. If total has not grown, usage is 0.
            cpuUsage = total > lastTotal ? (busy - lastBusy) * 100f / (total - lastTotal) : 0;
            lastBusy = busy;
            lastTotal = total;
        }
    }

    public static String getCpuModel() {
        return cpuModel;
    }

    public static int getCoreCount() {
        return coreCount;
    }

    public static String getClockRange() {
        return clockRange;
    }

    /** In tenths of a degree Celsius. */
    public static int getCpuTemperature() {
        return cpuTemperature;
    }

    /** In percent. */
    public static float getCpuUsage() {
        return cpuUsage;
    }

    /** The current clock of one core. */
    public static String getCurrentClock(int core) {
        String khz = read(CPU + core + "/cpufreq/scaling_cur_freq");
        return khz.isEmpty() ? NA : mhz(khz) + " MHz";
    }

    /**
     * Integer division truncates, so 1804800 kHz gives 1804.
     */
    private static long mhz(String khz) {
        return Long.parseLong(khz) / 1000;
    }

    private static String read(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; )
                text.append(line).append('\n');
        } catch (IOException e) {
            // missing or unreadable: empty
        }
        return text.toString().trim();
    }
}
