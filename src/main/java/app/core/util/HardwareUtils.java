package app.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HardwareUtils {

    /**
     * The highest maximum frequency of the device's cores, in kHz; 0 if unreadable.
     */
    public static int getCpuFrequency() {
        int max = 0;
        // Cores are counted from cpu0 up to the first missing directory, so a gap in the numbering
        // stops the count.
        for (int cpu = 0; new File("/sys/devices/system/cpu/cpu" + cpu).exists(); cpu++) {
            try {
                // A null prefix returns the first line. An unreadable or empty file throws, and
                // that core is skipped.
                String text = firstLine("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq", null);
                // For example, cores at 1804800 and 2419200 give 2419200.
                max = Math.max(max, Integer.parseInt(text.trim()));
            } catch (IOException | RuntimeException ignore) {
            }
        }
        return max;
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else its "model name" line.
     */
    public static String getCpuName() {
        try {
            String hardware = firstLine("/proc/cpuinfo", "Hardware");
            return value(hardware != null ? hardware : firstLine("/proc/cpuinfo", "model name"));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Total memory as /proc/meminfo gives it, such as "3844540 kB".
     */
    public static String getRam() {
        try {
            return value(firstLine("/proc/meminfo", "MemTotal"));
        } catch (IOException e) {
            return "";
        }
    }

    private static String value(String line) {
        // Drops everything up to the first ':', so "MemTotal:  3844540 kB" gives "3844540 kB". A
        // line without ':' is trimmed whole.
        return line == null ? "" : line.substring(line.indexOf(':') + 1).trim();
    }

    /**
     * The first line that starts with prefix, or the first line when prefix is null.
     */
    private static String firstLine(String path, String prefix) throws IOException {
        // The reader closes even when a matching line returns early.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (prefix == null || line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        return null;
    }
}
