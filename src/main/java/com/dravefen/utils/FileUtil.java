/*
 * Writes a bitmap into the given directory as a full-quality PNG named after the current time. It
 * then broadcasts a media scan request for the file and returns the file.
 */
package com.dravefen.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把图片存为 dir 下的 PNG 文件，并通知媒体库
     *
     * @return 保存的文件
     */
    public static File saveImgFile(Context context, Bitmap bitmap, String dir) throws IOException {
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream before the broadcast, and also when compression
        // fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                // A false return from compress becomes an IOException, so callers see a single
                // failure type.
                throw new IOException("compress failed: " + file);
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
