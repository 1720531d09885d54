/*
 * Subclass of the ZXing embedded CaptureActivity that adds no behavior.
 */
package com.miraro.cellwine.scan;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CapturePortraitActivity extends CaptureActivity {
}
