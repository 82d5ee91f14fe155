/*
 * Request task built with the value 0 that overrides getPriority to report the HIGH constant.
 */
package app.image.request;

public class HighPriorityRequest extends RequestTask {
    public HighPriorityRequest(String url) {
        super(0, url);
    }

    @Override
    public com.uzmap.pkg.a.i.j_2.a getPriority() {
        return com.uzmap.pkg.a.i.j_2.a.HIGH;
    }
}
