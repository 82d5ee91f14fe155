/*
 * Mutable holder for one string, reachable through the public field or its getter and setter.
 */
package app.holder;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
