/*
 * Wraps an InputConnection and forwards each overridden editing call to a tracked target,
 * returning a neutral default instead when that target is null. The target lives both in the
 * wrapper base class, created as mutable, and in this class's own field. setTarget updates both
 * together and ignores null, so once a non-null connection is held it is never cleared. The
 * defaults are false for boolean calls, 0 for caps mode, null for extracted text and an empty
 * string for text queries.
 */
package app.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class SafeInputConnection extends InputConnectionWrapper {

    /**
     * Checked before every forwarded call; setTarget keeps it in step with the base class target.
     */
    private InputConnection target;

    public SafeInputConnection(InputConnection target) {
        // Passing true makes the wrapper mutable, which lets setTarget swap the wrapped connection
        // later.
        super(target, true);
        this.target = target;
    }

    @Override
    public boolean beginBatchEdit() {
        // A null target can only come from the constructor, because setTarget rejects null; every
        // method below uses the same guard.
        if (null == this.target){
            return false;
        }
        return this.target.beginBatchEdit();
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        if (null == this.target){
            return false;
        }
        return this.target.clearMetaKeyStates(states);
    }

    @Override
    public boolean commitCompletion(CompletionInfo text) {
        if (null == this.target){
            return false;
        }
        return this.target.commitCompletion(text);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        if (null == this.target){
            return false;
        }
        return this.target.commitCorrection(correctionInfo);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (null == this.target){
            return false;
        }
        return this.target.commitText(text, newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (null == this.target){
            return false;
        }
        return this.target.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean endBatchEdit() {
        if (null == this.target){
            return false;
        }
        return this.target.endBatchEdit();
    }

    @Override
    public boolean finishComposingText() {
        if (null == this.target){
            return false;
        }
        return this.target.finishComposingText();
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        // Returns 0 when unwired, meaning that none of the requested capitalization modes applies.
        if (null == this.target){
            return 0;
        }
        return this.target.getCursorCapsMode(reqModes);
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        // Null tells the caller that no extracted text is available.
        if (null == this.target){
            return null;
        }
        return this.target.getExtractedText(request, flags);
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        if (null == this.target){
            // Text queries return an empty string rather than null when unwired, so callers that
            // read the length or characters get an empty result.
            return "";
        }
        return this.target.getSelectedText(flags);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        if (null == this.target){
            return "";
        }
        return this.target.getTextAfterCursor(length, flags);
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        if (null == this.target){
            return "";
        }
        return this.target.getTextBeforeCursor(length, flags);
    }

    @Override
    public boolean performContextMenuAction(int id) {
        if (null == this.target){
            return false;
        }
        return this.target.performContextMenuAction(id);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        if (null == this.target){
            return false;
        }
        return this.target.performEditorAction(actionCode);
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        if (null == this.target){
            return false;
        }
        return this.target.performPrivateCommand(action, data);
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        if (null == this.target){
            return false;
        }
        return this.target.reportFullscreenMode(enabled);
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        if (null == this.target){
            return false;
        }
        return this.target.requestCursorUpdates(cursorUpdateMode);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (null == this.target){
            return false;
        }
        this.target.sendKeyEvent(event);
        return false;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        if (null == this.target){
            return false;
        }
        return this.target.setComposingRegion(start, end);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (null == this.target){
            return false;
        }
        return this.target.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setSelection(int start, int end) {
        if (null == this.target){
            return false;
        }
        return this.target.setSelection(start, end);
    }

    @Override
    public final void setTarget(InputConnection target) {
        // Null is ignored so the previous connection stays wired and the guards above keep working
        // against it.
        if(null == target){
            return;
        }
        // The base class is updated first, so calls it forwards itself, which are not overridden
        // here, reach the same connection as this.target.
        super.setTarget(target);
        this.target = target;
    }
}
