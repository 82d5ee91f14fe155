package app.image.request;

/**
 * An upload task created with request type 7, with all behaviour inherited.
 */
public class StreamUploadTask extends UploadTask {

    public StreamUploadTask(String url, RequestSource params) {
        super(7, url, params);
    }

}
