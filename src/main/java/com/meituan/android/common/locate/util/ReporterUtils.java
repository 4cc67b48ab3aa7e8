package com.meituan.android.common.locate.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * Compression and the file that holds saved location reports until they are uploaded.
 */
public class ReporterUtils {
    public static final String LOCATION_INFO_FILE = "location_info";

    /**
     * Returns the gzipped bytes, or null when compression fails.
     */
    public static byte[] gz(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.log(ReporterUtils.class, e);
            return null;
        }
    }

    /**
     * The saved report file, or null while none has been saved.
     */
    public static File getLocationInfoFile(Context context) {
        File file = new File(context.getFilesDir(), LOCATION_INFO_FILE);
        return file.exists() ? file : null;
    }

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static boolean delete(File file) {
        return file.delete();
    }
}
