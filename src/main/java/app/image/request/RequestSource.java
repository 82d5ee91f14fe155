/*
 * The body source an UploadTask reads from: the content to send, an emptiness check and optional
 * extra headers.
 */
package app.image.request;

import app.engine.core.base.http.body.HttpContent;

import java.util.Map;

public interface RequestSource {

    HttpContent getBody();

    boolean isEmpty();

    Map<String, String> getHeaders();

}
