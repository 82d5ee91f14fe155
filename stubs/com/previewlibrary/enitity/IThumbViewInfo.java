// Small working replacement for ZoomPreviewPicture (com.previewlibrary, not served by any registry here): one
// image handed to the preview screen.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
