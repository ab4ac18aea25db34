/*
 * Renders text as a black-on-white QR code bitmap of the requested pixel size. ZXing encodes the
 * content into a bit matrix, the matrix is copied pixel by pixel into an int array, and that array
 * is written into a new ARGB bitmap.
 */
package com.norlevik.hdms.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeGenerator {

    //内容为空或编码失败返回 null
    public static Bitmap createQRCode(String content, int width, int height) {
        if (content == null || content.length() == 0) {
            return null;
        }
        // UTF-8 lets non-ASCII text such as Chinese be encoded, and a margin of 1 keeps the quiet
        // zone around the code narrow.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major, so pixel (x, y) is at y * width + x; for a 200x200 image,
            // (3, 2) is at index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because each row in the array is exactly one image row with no
            // padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
