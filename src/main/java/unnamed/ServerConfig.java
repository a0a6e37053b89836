package unnamed;

/** The pay server's base URL, for its API and its web pages; a placeholder until the host sets it. */
public class ServerConfig {
    public static String serverUrl = "https://pay.example";

    public static String getServerUrl() {
        return serverUrl;
    }
}
