package transcode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The transcoder that turns each decoded class into each displayed class.
 */
public class ImagePickerHelper {
    private final Map<List<Class<?>>, Object> transcoders = new HashMap<>();

    public void register(Class<?> decodedClass, Class<?> transcodedClass, Object transcoder) {
        transcoders.put(Arrays.<Class<?>>asList(decodedClass, transcodedClass), transcoder);
    }
}
