/*
 * Stand-in for the detector's frame step (see YoloDetector): it scales a camera frame to the
 * detector's input size and keeps the results at or above the minimum confidence.
 */
package detection;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FrameFilter {

    private final int cropWidth;
    private final int cropHeight;
    private final float minimumConfidence;

    public FrameFilter(int previewWidth, int previewHeight, int cropWidth, int cropHeight, int rotation, float minimumConfidence) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.minimumConfidence = minimumConfidence;
    }

    public Bitmap cropFrame(Bitmap frame) {
        return Bitmap.createScaledBitmap(frame, cropWidth, cropHeight, true);
    }

    public List<YoloDetector.Recognition> filterResults(List<YoloDetector.Recognition> results) {
        List<YoloDetector.Recognition> kept = new ArrayList<>();
        for (YoloDetector.Recognition result : results) {
            if (result.getConfidence() >= minimumConfidence) kept.add(result);
        }
        return kept;
    }
}
