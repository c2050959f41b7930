/*
 * A single getter gives the screen's starting url as a string.
 */
package unnamed;

/**
 * A screen showing a web page: the url it started on (its container tags the screen's router
 * transaction with it).
 */
public interface UrlProvider {
    String getUrl();
}
