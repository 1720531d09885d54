/*
 * Renders text as a PDF417 barcode in a ZXing BitMatrix. encode checks the format, applies any
 * hints to a PDF417 encoder and to local margin and error-correction values, then hands off to
 * encodeToMatrix. That method builds the codeword grid, rotates it when the requested box and the
 * grid differ in orientation, and picks the largest whole scale that fits. buildMatrix then copies
 * the grid into a matrix padded by the margin on every side.
 */
package app.barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class PDF417Writer implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType,?> hints) throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    // Defaults used when no hint overrides them: a 30-cell blank border on each side and error
    // correction level 2.
    int margin = 30;
    int errorCorrectionLevel = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // The hint is read through toString, so a Boolean and the text "true" both work; any other
        // text turns compact mode off.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        // The value must name a Compaction constant exactly, or valueOf throws
        // IllegalArgumentException.
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This hint must be a Dimensions instance, or the cast throws ClassCastException.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(),
            dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // Margin and error-correction hints may be numbers or numeric strings because they go
        // through toString; non-numeric text throws NumberFormatException.
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  private static BitMatrix encodeToMatrix(PDF417 encoder, String contents, int errorCorrectionLevel,
                                     int width, int height, int margin) throws WriterException {
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);

    // Base grid with each module 1 cell wide and 4 tall, used to judge orientation and how much
    // room the requested size leaves.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

    boolean rotated = false;
    // Rotates when exactly one of the target and the grid is taller than wide; e.g. a 100 wide,
    // 300 tall request for a grid 200 wide and 20 tall makes the left side true and the right
    // false, so the grid becomes 20 wide and 200 tall.
    if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
      originalScale = rotate90(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    // Uses the smaller whole-number ratio so both sides fit; continuing the example, scaleX =
    // 100/20 = 5 and scaleY = 300/200 = 1, so scale is 1 and the unscaled grid is used, as it also
    // is when a side smaller than the grid makes the ratio 0.
    int scale = Math.min(scaleX, scaleY);

    if (scale > 1) {
      // Re-renders at the chosen scale so modules keep their 1:4 shape, then repeats the rotation
      // if one was applied.
      byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotate90(scaledMatrix);
      }
      return buildMatrix(scaledMatrix, margin);
    }
    return buildMatrix(originalScale, margin);
  }


  /**
   * Quarter turn clockwise: row ii becomes column rows - 1 - ii, so an r by c array comes back c
   * by r; the input needs at least one row.
   */
  private static byte[][] rotate90(byte[][] bitarray ) {
    byte temp[][] = new byte[bitarray[0].length][bitarray.length];
    for (int ii=0; ii < bitarray.length; ++ii) {
      int inverseii = bitarray.length - ii-1;
      for (int jj=0; jj < bitarray[0].length; ++jj) {
        temp[jj][inverseii] = bitarray[ii][jj];
      }
    }
    return temp;
  }

  /**
   * Takes an encoded Pdf417 codeword matrix and converts 1's to black and 0's to white
   */
  private static BitMatrix buildMatrix(byte[][] pdf417Codewords, int margin) {

    int matrixWidth = pdf417Codewords[0].length + 2 * margin;
    int matrixHeight = pdf417Codewords.length + 2 * margin;
    BitMatrix matrix = new BitMatrix(matrixWidth, matrixHeight);
    matrix.clear();

    // Rows are written from the bottom up, so the first grid row lands on the lowest row inside
    // the margin and later rows move upward.
    int yOffset = matrix.getHeight() - margin - 1;

    for (int i = 0; i < pdf417Codewords.length; i++) {
      byte[] codewords = pdf417Codewords[i];
      int xOffset = margin;
      for (int j = 0; j < pdf417Codewords[0].length; j++) {
        if (codewords[j] == 1) {
          matrix.set(xOffset + j, yOffset);
        }
      }
      yOffset--;
    }
    return matrix;
  }
}
