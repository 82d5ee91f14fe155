/*
 * Callback for the outcome of an activity that was started with a request code.
 */
package app.jsbridge;

import android.content.Intent;

public interface ActivityResultListener {
  public void onActivityResult(int requestCode, int resultCode, Intent data);
}
