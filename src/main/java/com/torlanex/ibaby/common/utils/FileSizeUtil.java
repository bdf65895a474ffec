/*
 * Reads a file's length and formats a byte count as a two-decimal string in B, KB, MB or GB, using
 * steps of 1024.
 */
package com.torlanex.ibaby.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    /**
     * 获取文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(File file) {
        // Directories, missing files and null all count as 0 bytes.
        if (file != null && file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 转换文件大小为 B / KB / MB / GB 显示
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        String wrongSize = "0B";
        // Zero is returned as "0B" because the "#.00" pattern would render it as ".00B".
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            // For example, 1536 bytes falls in this band and becomes 1536 / 1024 = 1.5, printed as
            // "1.50KB"; 512 bytes falls in the band above and prints as "512.00B".
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
