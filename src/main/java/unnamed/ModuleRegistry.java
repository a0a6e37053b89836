/*
 * register is the only way in. Registering a name twice keeps a single entry, and the
 * copy-on-write set lets any thread register while others read.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The names of the pay library modules that are in use. */
public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private final Set<String> modules = new CopyOnWriteArraySet<>();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String moduleName) {
        modules.add(moduleName);
    }
}
