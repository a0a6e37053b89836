package unnamed;

/**
 * Passed to the login service by an H5 login; the H5 flow takes nothing back from it.
 */
public interface LoginCallback {
}
