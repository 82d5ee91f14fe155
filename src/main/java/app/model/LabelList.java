/*
 * Pairs a single label with a list of labels. Neither field has a SerializedName annotation, so
 * any Gson mapping uses the names label and labels directly.
 */
package app.model;

import java.util.List;

public class LabelList {
    private String label;
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }

    public String getLabel() {
        return label;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
