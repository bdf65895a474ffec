/*
 * Keeps cache entries as files in one directory, with valueCount files per key named key.index.
 * open wipes the directory when the stored app version differs. edit hands out an Editor that
 * writes .tmp files, and commit or abort goes through completeEdit, which renames or deletes them
 * and releases the key. get touches the modification times of the files it returns, and trimToSize
 * evicts the oldest files by that time until the total fits maxSize.
 */
package com.torlanex.ibaby.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * 磁盘缓存：每个 key 的每个值存为目录下的一个文件 "key.index"。
 * 写入先写到 ".tmp" 文件，commit 时改名生效，abort 时丢弃；
 * 总大小超过 maxSize 时按最近使用时间删除最旧的条目。
 */
public class DiskLruCache {

    private static final String VERSION_FILE = "cache.version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** 正在编辑的 key */
    private final Set<String> editing = new HashSet<String>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * 打开缓存目录；应用版本变化时清空旧缓存
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (valueCount <= 0 || maxSize <= 0) {
            throw new IllegalArgumentException("valueCount and maxSize must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        // readString gives null for a missing or unreadable file, so a first run, or a version
        // file that cannot be read, also clears the directory.
        if (!version.equals(readString(versionFile))) {
            File[] files = directory.listFiles();
            if (files != null) {
                // Everything in the directory is deleted, the old version file included.
                // File.delete does not recurse, so a subdirectory is removed only when it is
                // empty.
                for (File f : files) {
                    f.delete();
                }
            }
            OutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(version.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private static String readString(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[(int) file.length()];
                int n = in.read(buf);
                return n <= 0 ? "" : new String(buf, 0, n, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /**
     * 读取一个条目，不存在时返回 null
     */
    public synchronized Snapshot get(String key) throws IOException {
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = cleanFile(key, i);
            // An entry counts as present only when all valueCount files exist; one missing value
            // makes the whole key a miss.
            if (!files[i].exists()) {
                return null;
            }
        }
        for (File f : files) {
            // Touching the files marks the entry as recently used, since trimToSize sorts by
            // lastModified.
            f.setLastModified(now);
        }
        return new Snapshot(files);
    }

    /**
     * 编辑一个条目，同一 key 正在编辑时返回 null
     */
    public synchronized Editor edit(String key) throws IOException {
        // Only one Editor per key exists at a time; a second caller gets null until the first
        // commits or aborts.
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    /**
     * 把已提交的内容落盘并按大小清理
     */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private synchronized void completeEdit(String key, boolean success) throws IOException {
        try {
            for (int i = 0; i < valueCount; i++) {
                File dirty = dirtyFile(key, i);
                if (success && dirty.exists()) {
                    File clean = cleanFile(key, i);
                    clean.delete();
                    if (!dirty.renameTo(clean)) {
                        throw new IOException("cannot commit " + clean);
                    }
                } else {
                    dirty.delete();
                }
            }
        } finally {
            editing.remove(key);
        }
        if (success) {
            trimToSize();
        }
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Only entry files count toward the size, because isEntryFile excludes the version file
        // and in-progress .tmp files.
        long size = 0;
        for (File f : files) {
            if (isEntryFile(f)) {
                size += f.length();
            }
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorts oldest first. With maxSize 100 and files of 60, 50 and 40 bytes from
                // oldest to newest, the size is 150; deleting the 60-byte file leaves 90 and the
                // loop stops.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            if (isEntryFile(f)) {
                size -= f.length();
                // Files are removed one at a time, so an entry can lose some value files while
                // others remain, and get then reports that key as missing.
                f.delete();
            }
        }
    }

    private static boolean isEntryFile(File f) {
        return f.isFile() && !f.getName().equals(VERSION_FILE) && !f.getName().endsWith(".tmp");
    }

    /**
     * 条目的编辑器
     */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        /**
         * 写入第 index 个值的输出流
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index);
            }
            // Output goes to the .tmp file, so readers keep seeing the old clean file until commit
            // renames it.
            return new FileOutputStream(dirtyFile(key, index));
        }

        /** 提交写入的内容 */
        public void commit() throws IOException {
            // done lets only the first of commit or abort reach completeEdit.
            if (!done) {
                done = true;
                completeEdit(key, true);
            }
        }

        /** 放弃写入的内容 */
        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(key, false);
            }
        }
    }

    /**
     * 条目的快照
     */
    public final class Snapshot {
        private final File[] files;

        private Snapshot(File[] files) {
            this.files = files;
        }

        /**
         * 第 index 个值的输入流
         */
        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(files[index]);
        }
    }
}
