/*
 * Collects permission names in first-added order, skipping nulls and repeats, and hands them out
 * as an array for one request.
 */
package app.base.util;

import java.util.ArrayList;
import java.util.List;

/** Android permissions gathered for one request, without repeats. */
public final class PermissionList {
    private final List<String> permissions;

    public PermissionList(int capacity) {
        // A negative capacity would make ArrayList throw, so it is clamped to 0.
        permissions = new ArrayList<>(Math.max(capacity, 0));
    }

    public void add(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    public String[] toArray() {
        return permissions.toArray(new String[0]);
    }
}
