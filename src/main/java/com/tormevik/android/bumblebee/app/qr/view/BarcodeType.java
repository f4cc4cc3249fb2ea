/*
 * Maps the barcode symbology name from the order details to the zxing format used for drawing.
 * Unknown carries no format.
 */
package com.tormevik.android.bumblebee.app.qr.view;

import com.google.zxing.BarcodeFormat;

/**
 * 运单条码的码制（订单详情 barcodeSymbology）与绘制用的格式
 */
public enum BarcodeType {
    Unknown(null), Code128(BarcodeFormat.CODE_128), Code39(BarcodeFormat.CODE_39), Code93(BarcodeFormat.CODE_93),
    EAN13(BarcodeFormat.EAN_13), EAN8(BarcodeFormat.EAN_8), UPCA(BarcodeFormat.UPC_A), ITF(BarcodeFormat.ITF),
    Codabar(BarcodeFormat.CODABAR);

    private final BarcodeFormat format;

    BarcodeType(BarcodeFormat format) {
        this.format = format;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    /** The type named by the symbology (case ignored); Unknown for none or another name. */
    public static BarcodeType getEnumForId(String id) {
        // Matches on the constant name, so "ean13" gives EAN13. A null id never equals a name and
        // falls through to Unknown, as does the text "unknown".
        for (BarcodeType type : values()) {
            if (type.name().equalsIgnoreCase(id)) {
                return type;
            }
        }
        return Unknown;
    }
}
