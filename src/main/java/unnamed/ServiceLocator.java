/*
 * Returns the first provider that ServiceLoader finds through the type's own class loader, or null
 * when there is none; any further providers are ignored.
 */
package unnamed;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service that the host app declares under META-INF/services.
 */
public class ServiceLocator {
    public static <T> T getService(Class<T> type) {
        Iterator<T> services = ServiceLoader.load(type, type.getClassLoader()).iterator();
        return services.hasNext() ? services.next() : null;
    }
}
