/*
 * Finds and decodes PDF417 barcodes in a binary image using the ZXing detector and scanning
 * decoder. decode asks decodeAll for results with multiple-symbol detection off and returns the
 * first one. decodeAll runs the detector once, then decodes each symbol it reports, using its
 * corner points to estimate the narrowest and widest codeword widths that bound the scan. reset
 * has nothing to clear because the reader keeps no state between calls.
 */
package app.barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

public final class PDF417Reader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException,
      FormatException, ChecksumException {
    Result[] decoded = decodeAll(image, hints, false);
    // An empty array comes back when the detector reports no point sets, so this turns that case
    // into ZXing's standard not-found exception rather than an index error.
    if (decoded == null || decoded.length == 0 || decoded[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return decoded[0];
  }

  @Override
  public void reset() {
  }

  private static Result[] decodeAll(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
      throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    // Each entry holds eight points for one detected symbol; points 4 to 7 go to the scanning
    // decoder and all eight feed the width estimates.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
          points[4], points[5], points[6], points[7], getMinWidth(points), getMaxWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(),
          points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // getOther() must hold a PDF417ResultMetadata or null; any other type throws
      // ClassCastException here.
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(new Result[results.size()]);
  }

  /**
   * Takes the widest of four point-pair distances, scaling two pairs by 17/18 in integer
   * arithmetic; e.g. distances 180, 90, 170 and 200 give max(max(180, 1530/18=85), max(170,
   * 3400/18=188)) = 188. A pair with a missing point counts as 0.
   */
  private static int getMaxWidth(ResultPoint[] p)  {
    return Math.max(Math.max(pairDistance(p[0], p[4]), pairDistance(p[6], p[2]) * 17 / 18),
        Math.max(pairDistance(p[1], p[5]), pairDistance(p[7], p[3]) * 17 / 18));
  }

  /**
   * Mirrors getMaxWidth with minimum in place of maximum and the same 17/18 scaling on the same
   * two pairs; pairMinDistance uses Integer.MAX_VALUE instead of 0 for a missing point.
   */
  private static int getMinWidth(ResultPoint[] p) {
    return Math.min(Math.min(pairMinDistance(p[0], p[4]), pairMinDistance(p[6], p[2]) * 17 / 18),
        Math.min(pairMinDistance(p[1], p[5]), pairMinDistance(p[7], p[3]) * 17 / 18));
  }

  private static int pairDistance(ResultPoint a, ResultPoint b ) {
    if (a == null || b == null) {
      return 0;
    }
    // Only the horizontal gap counts, and the cast truncates the float toward zero, e.g. 12.7
    // becomes 12.
    return (int) Math.abs(a.getX() -  b.getX());
  }

  private static int pairMinDistance(ResultPoint a, ResultPoint b ) {
    if (a == null || b == null) {
      return  Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.getX() -  b.getX());
  }
}
