/*
 * Request task built with the value 5 and the given URL, adding nothing else.
 */
package app.image.request;

public class IdlePriorityRequest extends RequestTask {
    public IdlePriorityRequest(String url) {
        super(5, url);
    }
}
