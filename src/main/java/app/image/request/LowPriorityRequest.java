package app.image.request;

/**
 * Request task built with the value 4 and the given URL, adding nothing else.
 */
public class LowPriorityRequest extends RequestTask {
    public LowPriorityRequest(String url) {
        super(4, url);
    }
}
