/*
 * Plain holder for a name, a code and an enabled flag. enabled is a primitive, so it is false
 * until it is set.
 */
package app.model;

public class NameCodeState {
    private String name;
    private String code;
    private boolean enabled;

    public String getCode() {
        return code;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
