package com.beldabex.frame_ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.beldabex.frame_bus.net.UrlConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns the paths and file ids kept with messages and profiles into something that can be loaded.
 */
public class FilePathHelper {

    /**
     * A local path ("/...") or a full URI is returned as it is; a file id handed out by the upload
     * service ("group1/M00/...") is joined to the file server's base URL.
     */
    public static String resolvePath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") || path.contains("://")) {
            return path;
        }
        return UrlConfig.imageBaseUrl + path;
    }

    /**
     * Draws the QR code of content with the given size, character set, error correction level
     * ("L", "M", "Q", "H") and quiet-zone margin. A logo, when given, is drawn in the centre at
     * logoPercent of the width. Returns null for empty content or a size that is not positive.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack,
                                            int colorWhite, Bitmap logoBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
                int logoWidth = (int) (width * logoPercent);
                int logoHeight = logoWidth * logoBitmap.getHeight() / Math.max(1, logoBitmap.getWidth());
                Bitmap logo = Bitmap.createScaledBitmap(logoBitmap, logoWidth, Math.max(1, logoHeight), true);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
