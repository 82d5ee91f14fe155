/*
 * An UploadTask that passes type code 2, which RequestParams.create builds for data type 3.
 */
package app.image.request;

public class FormUploadTask extends UploadTask {

    public FormUploadTask(String url, RequestSource params) {
        super(2, url, params);
    }

}
