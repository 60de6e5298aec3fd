/*
 * Keeps string values as one file per key in an "ACache" folder under the app cache directory,
 * each file starting with the timestamp-and-lifetime header parsed by HttpUtils. getInstance
 * shares one instance per folder and process. put writes a value with its header, and
 * DiskCache.record then evicts least-recently-used files to stay within the file-count and byte
 * limits; get reads a value, drops it if expired and strips the header. DiskCache keeps the
 * running size, count and per-file access times, which a background scan fills from existing files
 * at construction.
 */
package feedback.util;

import android.content.Context;

import app.net.client.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 缓存
 */
public class ACache {
    public static Map<String, ACache> aCacheMaps = new HashMap<>();
    public DiskCache diskCache;

    public static ACache getInstance(Context context) {
        File cacheDir = new File(context.getCacheDir(), "ACache");
        // Instances are keyed by the folder's absolute path plus the process id, so each process
        // gets its own counters. The limits are 5000000 bytes and no practical file-count cap.
        ACache cache = aCacheMaps.get(cacheDir.getAbsoluteFile() + "_" + android.os.Process.myPid());
        if (cache == null) {
            cache = new ACache(cacheDir, 5000000, Integer.MAX_VALUE);
            aCacheMaps.put(cacheDir.getAbsolutePath() + "_" + android.os.Process.myPid(), cache);
        }
        return cache;
    }

    /**
     * The timestamp entry is removed even when deletion fails, but size and count drop only after
     * a successful delete. A missing file therefore returns false and leaves the totals unchanged.
     */
    public boolean remove(String key) {
        diskCache.awaitScan();
        File file = diskCache.fileFor(key);
        long size = file.length();
        diskCache.fileTimestamps.remove(file);
        if (!file.delete())
            return false;
        diskCache.totalSize.addAndGet(-size);
        diskCache.fileCount.addAndGet(-1);
        return true;
    }

    public String get(String key) {
        File file = diskCache.fileFor(key);
        if (!file.exists())
            return null;
        // Reading counts as use: refreshing the file time and its map entry makes evictOldest
        // treat the entry as most recent.
        long now = System.currentTimeMillis();
        file.setLastModified(now);
        diskCache.fileTimestamps.put(file, now);
        BufferedReader bufferedReader = null;
        String str = "";
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            char[] buffer = new char[1024];
            int read;
            while ((read = bufferedReader.read(buffer)) != -1) {
                str = str + new String(buffer, 0, read);
            }
            // Expired values are deleted and reported as missing; values without a header pass
            // through unchanged.
            if (HttpUtils.isCacheExpired(str)) {
                remove(key);
                return null;
            }
            // Everything up to and including the first space is header, so only the payload is
            // returned.
            if (str != null && HttpUtils.hasCacheHeader(str.getBytes())) {
                int from = str.indexOf(' ');
                str = str.substring(from + 1, str.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    public void put(String key, String value, int saveTime) {
        // The millisecond clock is left-padded to 13 digits, which hasCacheHeader and
        // isCacheExpired rely on. With saveTime 60 and value "v" at 1000 ms, the file holds
        // "0000000001000-60 v".
        String expStr = "" + System.currentTimeMillis();
        while (expStr.length() < 13) {
            expStr = "0" + expStr;
        }
        // 格式: 13位时间戳-保存秒数 内容
        value = expStr + "-" + saveTime + " " + value;
        // 替换旧值前先移除它，使其大小和数量不被重复计算
        remove(key);
        File file = diskCache.fileFor(key);
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so the file is counted, and may trigger eviction, even if the
            // write failed.
            DiskCache.record(diskCache, file);
        }
    }

    public ACache(File cacheDir, long maxSize, int maxFileCount) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCache(cacheDir, maxSize, maxFileCount);
    }

    public static class DiskCache {
        /**
         * Holds the last-access time of each cached file; evictOldest picks the smallest value.
         */
        public final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<File, Long>());

        public File cacheDir;
        public final long maxSize;
        public final AtomicLong totalSize;
        public final int maxFileCount;
        public final AtomicInteger fileCount;
        public Thread scanThread;

        public DiskCache(File cacheDir, long maxSize, int maxFileCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxFileCount = maxFileCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * The scan runs on its own thread and overwrites totalSize and fileCount with set. That is
         * why remove calls awaitScan before changing either counter.
         */
        public final void scanExisting() {
            scanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int totalSize = 0;
                    int fileCount = 0;

                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File file : cachedFiles) {
                            totalSize += file.length();
                            ++fileCount;
                            fileTimestamps.put(file, file.lastModified());
                        }

                        ACache.DiskCache.this.totalSize.set(totalSize);
                        ACache.DiskCache.this.fileCount.set(fileCount);
                    }
                }
            });
            scanThread.start();
        }

        // 等待启动时的扫描结束，避免扫描结果覆盖之后写入的大小和数量
        public final void awaitScan() {
            try {
                scanThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /**
         * The file name is the key's hashCode in decimal, so keys with equal hash codes share one
         * file.
         */
        public final File fileFor(String key) {
            String hash = "" + key.hashCode();
            return new File(cacheDir, hash);
        }

        public final long evictOldest() {
            if (fileTimestamps.isEmpty()) return 0;

            File oldest = null;
            Long oldestTimestamp = null;

            Set<Map.Entry<File, Long>> entries = fileTimestamps.entrySet();
            // Iterating the entry set of a synchronizedMap must hold the map's lock, or concurrent
            // puts could break the iteration.
            synchronized (fileTimestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        oldestTimestamp = entry.getValue();
                    } else {
                        Long timestamp = entry.getValue();
                        if (timestamp < oldestTimestamp) {
                            oldest = entry.getKey();
                            oldestTimestamp = timestamp;
                        }
                    }
                }
            }

            if (oldest != null) {
                long fileSize = oldest.length();
                if (oldest.delete()) {
                    fileTimestamps.remove(oldest);
                }
                // The length is read before deletion. An empty map returns 0, which frees nothing.
                return fileSize;
            }
            return 0;
        }

        /**
         * Called after a file is written. It first evicts oldest files until one more file fits
         * under maxFileCount, then evicts until the file's length fits under maxSize, and finally
         * adds the file to the count, the size and the timestamp map. With 4990000 bytes used and
         * a 20000-byte file, 5010000 exceeds 5000000, so oldest files are removed until the sum
         * fits.
         */
        public static void record(DiskCache diskCache, File file) {
            int currentFileCount = diskCache.fileCount.get();
            while (currentFileCount + 1 > diskCache.maxFileCount) {
                long cleared = diskCache.evictOldest();
                diskCache.totalSize.addAndGet(-cleared);
                currentFileCount = diskCache.fileCount.addAndGet(-1);
            }

            diskCache.fileCount.addAndGet(1);

            long valueSize = file.length();
            long currentTotalSize = diskCache.totalSize.get();
            while (currentTotalSize + valueSize > diskCache.maxSize) {
                long freedSize = diskCache.evictOldest();
                currentTotalSize = diskCache.totalSize.addAndGet(-freedSize);
            }

            diskCache.totalSize.addAndGet(valueSize);

            long currentTimeStamp = System.currentTimeMillis();
            file.setLastModified(currentTimeStamp);
            diskCache.fileTimestamps.put(file, currentTimeStamp);
        }
    }
}
