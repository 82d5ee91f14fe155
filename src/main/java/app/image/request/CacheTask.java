/*
 * A RequestTask for a URL with fixed type code 6, which RequestParams.create builds for data type
 * 8.
 */
package app.image.request;

public class CacheTask extends RequestTask {

    public CacheTask(String url) {
        super(6, url);
    }

}
