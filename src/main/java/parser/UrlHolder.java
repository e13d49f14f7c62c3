package parser;

/**
 * One media address found by the page sniffer ({@link ComponentManagerProvider}).
 */
public class UrlHolder {
    private final String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
