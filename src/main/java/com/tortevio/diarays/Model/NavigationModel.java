/*
 * Holds a title, id and icon string, all null until set, with only the default constructor.
 */
package com.tortevio.diarays.Model;

public class NavigationModel {

    private String title;
    private String rawId;
    private String imageIcon;

    /**
     * Each getter here writes an empty string back into a null field before returning it, so reads
     * never yield null.
     */
    public String getTitle() {
        if (title == null)
            title = "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRawId() {
        if (rawId == null)
            rawId = "";
        return rawId;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }

    public String getImageIcon() {
        if (imageIcon == null)
            imageIcon = "";
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }
}
