/*
 * Combines PageView and PageCallbacks into one type and adds no members.
 */
package app.ui.view;

public interface DimenUtils extends PageView, PageCallbacks {

}
