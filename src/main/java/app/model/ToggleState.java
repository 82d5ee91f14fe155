/*
 * Holds a name, a count and an enabled flag. The no-argument constructor leaves them as null, 0
 * and false, while the three-argument one sets all three at once.
 */
package app.model;

public class ToggleState {
    private String name;
    private int count;
    private boolean enabled;

    public ToggleState() {
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Arguments are stored as given, with no checks.
     */
    public ToggleState(String name, int count, boolean enabled) {
        this.name = name;
        this.count = count;
        this.enabled = enabled;
    }

}
