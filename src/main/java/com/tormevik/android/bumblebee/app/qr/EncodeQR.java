package com.tormevik.android.bumblebee.app.qr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes and barcodes into ImageViews (zxing).
 */
public class EncodeQR {

    /** QR code of content, as wide as the view's layout (200 dp when it has none). */
    public static void createQRImage(ImageView imageView, String content) {
        int size = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0;
        if (size <= 0) {
            size = (int) (200 * imageView.getResources().getDisplayMetrics().density);
        }
        createBarCodeImage(imageView, content, BarcodeFormat.QR_CODE, size, size);
    }

    /** Barcode of content in format, width x height pixels; an empty or unencodable content leaves the view as it is. */
    public static void createBarCodeImage(ImageView imageView, String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.length() == 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // content the format can't hold (e.g. letters in an EAN-13)
        }
    }
}
