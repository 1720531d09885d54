package provider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The provider that loads each result class from each source class.
 */
public class ProviderRegistry {
    private final Map<List<Class<?>>, Object> providers = new HashMap<>();

    public void register(Class<?> sourceClass, Class<?> resultClass, Object provider) {
        providers.put(Arrays.<Class<?>>asList(sourceClass, resultClass), provider);
    }
}
