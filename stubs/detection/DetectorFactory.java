/*
 * Stand-in for the factory of the on-device label detector (see YoloDetector): it hands out the
 * stand-in detector whatever model it is asked for.
 */
package detection;

import android.content.res.AssetManager;

public class DetectorFactory {

    public static YoloDetector createDetector(AssetManager assets, String modelPath, int inputSize,
                                              String inputName, String outputName, int blockSize) {
        return new YoloDetector();
    }
}
