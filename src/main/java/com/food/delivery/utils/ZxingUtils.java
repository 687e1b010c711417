/*
 * Encodes a string as a QR code bitmap of the given pixel size, or 400 by 400 by default.
 */
package com.food.delivery.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class ZxingUtils {

    public static Bitmap createBitmap(String str, int width, int height) {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new
            MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, width,
                height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // BarcodeEncoder turns the encoded matrix into a Bitmap.
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (
            WriterException e) {  //捕捉异常
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
        }
        // Returns null when either caught exception occurs, so callers must check the result; only
        // a WriterException is logged.
        return bitmap;
    }

    public static Bitmap createBitmap(String str){
        return createBitmap(str, 400, 400);
    }
}
