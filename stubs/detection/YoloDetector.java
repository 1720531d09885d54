/*
 * Stand-in for the on-device label detector (a TensorFlow YOLO model, tiny-yolo-wine.pb, run
 * through TensorFlow's Android inference library): neither the model nor the library can be had
 * here. This plain stand-in finds no label in any frame, so auto-scan never fires by itself;
 * manual capture and gallery picks still go to the recognition server.
 */
package detection;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class YoloDetector {

    /** One detected label: where it is, how sure, whether it is whole, and its share of the frame. */
    public static class Recognition {
        private final RectF location;
        private final float confidence;
        private final boolean labelComplete;
        private final float areaRatio;

        public Recognition(RectF location, float confidence, boolean labelComplete, float areaRatio) {
            this.location = location;
            this.confidence = confidence;
            this.labelComplete = labelComplete;
            this.areaRatio = areaRatio;
        }

        public RectF getLocation() {
            return location;
        }

        public float getConfidence() {
            return confidence;
        }

        public boolean isLabelComplete() {
            return labelComplete;
        }

        public float getAreaRatio() {
            return areaRatio;
        }
    }

    public List<Recognition> recognizeImage(Bitmap bitmap, boolean focused) {
        return Collections.emptyList();
    }

    public boolean isBusy() {
        return false;
    }
}
