package app.image.request;

/**
 * Request task built with the value 3 and the given URL, adding nothing else.
 */
public class NormalPriorityRequest extends RequestTask {
    public NormalPriorityRequest(String url) {
        super(3, url);
    }
}
