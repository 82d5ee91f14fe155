/*
 * A TimedRecord with a tag and a name, which stays empty.
 */
package app.crash.task;

public class NamedSession extends TimedRecord {

    private String name = "";

    public NamedSession(String tag) {
        super(tag);
    }

    public String getName() {
        return name;
    }
}
