/*
 * Holds a named node of a page tree and converts a list of such nodes, with their nested children,
 * into a JSONArray.
 */
package app.ui.view;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageSnapshot {
    /**
     * name is fixed at construction, while parent and children can be set afterwards.
     */
    public final String name;
    public String parent;

    public PageSnapshot(final String name) {
        this.name = name;
    }

    public List<PageSnapshot> children;

    /**
     * Recurses once per level of nesting, so a snapshot "home" whose child is "detail" with parent
     * "home" becomes [{"name":"home","children":[{"name":"detail","parent":"home"}]}].
     */
    public static JSONArray toJsonArray(final List<PageSnapshot> pageList) {

        // A null list returns null rather than an empty array.
        if(pageList == null) {
            return null;
        }

        JSONArray array = new JSONArray();

        for(PageSnapshot snapshot: pageList) {
            JSONObject snapshotJson = new JSONObject();

            try {
                // With org.json, putting a null value removes the key, so a snapshot with a null
                // name gives an object without "name".
                snapshotJson.put("name", snapshot.name);
                if(snapshot.parent != null) {
                    snapshotJson.put("parent", snapshot.parent);
                }

                List<PageSnapshot> childList = snapshot.children;
                // A null children list omits the key, while an empty list gives "children": [].
                if(childList != null) {
                    JSONArray childListJson = toJsonArray(childList);
                    snapshotJson.put("children", childListJson);
                }

                // A JSONException skips only the current snapshot; the others are still added.
                array.put(snapshotJson);
            } catch(JSONException e) {
                //Ignore
            }
        }

        return array;
    }
}
