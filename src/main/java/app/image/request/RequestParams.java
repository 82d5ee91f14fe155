/*
 * Gathers form fields, file attachments, a raw payload and a file URL, and turns them into one
 * HTTP body for upload tasks. RequestParams.create maps a DownloadRequest's type code to a
 * RequestTask subclass and fills a RequestParams only for the three upload codes. It then copies
 * headers, caching, retry, timeout, priority and tag settings onto the task. getBody picks one
 * builder by precedence, and each builder prints the stack trace and returns null on an exception,
 * so callers see a missing body instead of an error.
 */
package app.image.request;

import android.webkit.MimeTypeMap;

import app.engine.core.base.http.ContentFilter;
import app.engine.core.base.http.FormField;
import app.engine.core.base.http.body.Body;
import app.engine.core.base.http.body.FileField;
import app.engine.core.base.http.body.FormContent;
import app.engine.core.base.http.body.HttpContent;
import app.engine.core.base.http.body.MultipartContent;
import app.engine.core.base.http.body.TextContent;
import app.engine.core.base.http.body.TextField;
import app.util.StringUtils;
import app.file.download.DownloadRequest;
import app.engine.core.net.model.KeyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams implements RequestSource {

    /**
     * Plain name/value pairs, null until addField first succeeds, sent URL-encoded on their own or
     * as text parts of a multipart body.
     */
    public List<FormField> fields;

    public List<FormField> files;

    /**
     * Raw payload, sent as UTF-8 text of its toString() only when url is empty and the fields-only
     * case does not apply.
     */
    public Object body;

    public String url;

    /**
     * A null request leaves params untouched, and the setters and adders silently skip a null
     * payload, an empty URL and entries with empty names.
     */
    private static void fillParams(DownloadRequest request, RequestParams params) {
        if (request == null) {
            return;
        }
        params.setPayload(request.payload);
        params.setUrl(request.requestUrl);
        List<KeyValue> fields = request.fields;
        if (fields != null) {
            for (KeyValue entry : fields) {
                params.addField(entry.getKey(), entry.getValue());
            }
        }
        List<KeyValue> files = request.files;
        if (files != null) {
            for (KeyValue entry : files) {
                params.addFile(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Encodes all fields as a UTF-8 form body and returns null if that encoding is rejected.
     */
    private HttpContent buildUrlEncodedBody() {
        HttpContent entity = null;
        try {
            entity = new FormContent(fields, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Streams the file named by url as application/octet-stream, with its length read up front,
     * and returns null when url is empty or the file does not exist.
     */
    private HttpContent buildFileBody() {
        HttpContent entity = null;
        try {
            String mFile = url;
            if (StringUtils.isEmpty(mFile)) {
                return null;
            }
            mFile = mFile.replaceFirst("file://", "");
            File file = new File(mFile);
            if (!file.exists()) {
                return null;
            }
            // The opened stream is handed to Body, and this method does not close it.
            InputStream inputStream = new FileInputStream(file);
            long length = file.length();
            entity = new Body(inputStream, length);
            entity.setContentType("application/octet-stream");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Adds every field as a text part, then each file with a non-empty path that exists on disk;
     * missing files are skipped without an error.
     */
    private HttpContent buildMultipartBody() {
        HttpContent entity = null;
        try {
            MultipartContent multipartEntity = new MultipartContent();
            List<FormField> fields = this.fields;
            if (fields != null) {
                for (FormField entry : fields) {
                    multipartEntity.addPart(new TextField(entry.getName(), entry.getValue()));
                }
            }
            List<FormField> files = this.files;
            if (files == null) {
                // With no files, the result holds only the text parts, and it may have no parts at
                // all when fields is also null.
                return multipartEntity;
            }
            for (FormField entry : files) {
                String name = entry.getName();
                String path = entry.getValue();
                if (StringUtils.isEmpty(path)) {
                    continue;
                }
                path = path.replaceFirst("file://", "");
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                // The MIME type may be null, for example for an unknown extension, and the file
                // part is still added.
                String mime = guessMimeType(path);
                multipartEntity.addPart(new FileField(name, file, mime, null));
            }
            entity = multipartEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    private HttpContent buildRawBody() {
        HttpContent entity = null;
        try {
            entity = new TextContent(body.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Looks up the MIME type from the path's extension through Android's MimeTypeMap, lowercasing
     * it so photo.JPG resolves like photo.jpg; a path without a known extension yields null.
     */
    private String guessMimeType(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return StringUtils.isEmpty(mimeType) ? null : mimeType;
    }

    /**
     * Maps data.type to a task: 1, 3 and 9 build upload tasks over a filled RequestParams; 0 and 2
     * use the local path; 4, 7 and 8 use the URL; 5 builds a FileRequest. Any other type returns
     * null.
     */
    public static RequestTask create(DownloadRequest data, ImageManager downloader) {
        RequestTask request = null;
        String url = data.url;
        int mark = data.type;
        // upload requests are never served from cache
        boolean noCache = false;
        switch (mark) {
            case 9:
            case 3:
            case 1:
                noCache = true;
                RequestParams source = new RequestParams();
                fillParams(data, source);
                // The outer case already limits mark to 1, 3 or 9, so exactly one branch runs, and
                // mark 3 yields FormUploadTask, which passes type code 2 on to the base.
                if (mark == 1) {
                    request = new UploadTask(url, source);
                } else if (mark == 3) {
                    request = new FormUploadTask(url, source);
                } else if (mark == 9) {
                    request = new StreamUploadTask(url, source);
                }
                break;
            case 0:
                String path = data.getPath();
                request = new HighPriorityRequest(path);
                break;
            case 2:
                String path2 = data.getPath();
                request = new LowPriorityRequest(path2);
                break;
            case 4:
                request = new NormalPriorityRequest(url);
                break;
            case 7:
                request = new IdlePriorityRequest(url);
                break;
            case 8:
                request = new CacheTask(url);
                break;
            case 5:
                FileRequest fileDown = new FileRequest(url);
                request = fileDown;
                fileDown.setFileName(data.fileName);
                fileDown.setMaxSize(data.maxSize);
                String savePath = data.cachePath;
                // An empty cachePath falls back to the downloader's cache directory.
                fileDown.setSavePath(StringUtils.isEmpty(savePath) ? downloader.getCachePath() : savePath);
                break;
            default:
                break;
        }
        // Shared settings are applied only when a task was built, and the timeout is converted
        // from milliseconds to whole seconds by integer division, so 2500 ms becomes 2.
        if (request != null) {
            request.setHeaders(data.headers);
            request.setHeader(data.headerName, data.headerValue);
            request.setReferer(data.referer);
            request.setUseCache(data.useCache);
            request.setRetries(data.retries);
            request.setFollowRedirects(data.followRedirects);
            request.setForceRefresh(data.forceRefresh);
            request.setPriority(data.priority);
            request.setSize(data.width, data.height);
            if (noCache) {
                request.setCacheFirst(false);
            } else {
                request.setCacheFirst(data.cacheFirst);
            }
            request.setTimeout(data.timeoutMillis / 1000);
            request.setTag(data.getTag());
        }
        return request;
    }

    /**
     * Order matters: a non-empty url wins, and the fields-only check comes before the raw payload,
     * so a payload set next to fields without files is ignored.
     */
    @Override
    public HttpContent getBody() {
        HttpContent entity;
        if (!StringUtils.isEmpty(url)) {
            return buildFileBody();
        }
        if (fields != null && files == null) {
            return buildUrlEncodedBody();
        }
        if (body != null) {
            return buildRawBody();
        }
        // At this point the condition reduces to files being non-null, with fields either null or
        // set.
        if ((fields != null && files != null) || files != null) {
            return buildMultipartBody();
        }
        // Neither url, fields, payload nor files was set, so there is no body.
        entity = null;
        return entity;
    }

    /**
     * Returns false as soon as any field value matches ContentFilter, and when fields exist the
     * payload is never checked. Without fields it tests the payload's toString, and with neither
     * it returns true.
     */
    @Override
    public boolean isEmpty() {
        if (fields != null) {
            for (FormField field : fields) {
                if (ContentFilter.matches(field.getValue())) {
                    return false;
                }
            }
            return true;
        }
        if (body != null) {
            return !ContentFilter.matches(body.toString());
        }
        return true;
    }

    /**
     * Supplies no extra headers, so UploadTask leaves the request headers as they are.
     */
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Rejects an empty key but accepts any path, including null, and a duplicate key is appended
     * as a new entry rather than replacing the old one.
     */
    public boolean addFile(String key, String file) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        if (files == null) {
            files = new ArrayList<>();
        }
        FormField entry = new FormField(key, file);
        files.add(entry);
        return true;
    }

    /**
     * Duplicate names are kept as separate entries in insertion order, and the value may be null.
     */
    public boolean addField(String name, String value) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        if (fields == null) {
            fields = new ArrayList<>();
        }
        FormField entry = new FormField(name, value);
        fields.add(entry);
        return true;
    }

    /**
     * A null payload is rejected with false, which leaves any earlier payload in place.
     */
    public boolean setPayload(Object body) {
        if (body == null) {
            return false;
        }
        this.body = body;
        return true;
    }

    /**
     * An empty URL is rejected with false, which keeps the previous url.
     */
    public boolean setUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        this.url = url;
        return true;
    }
}
