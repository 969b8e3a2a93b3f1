/*
 * Carries a menu entry's id, title and icon as strings; each getter turns a still-null field into
 * an empty string and keeps it.
 */
package com.tortevio.diarays.Model;

public class MoreMenuModel {

    private String RawId;
    private String Title;
    private String ImageIcon;

    public MoreMenuModel(String rawid, String title, int imageIcon) {
        setRawId(rawid);
        setTitle(title);
        // An icon of 0 becomes an empty string and any other int becomes its decimal text, so 12
        // is stored as "12".
        setImageIcon(imageIcon == 0 ? "" : String.valueOf(imageIcon));
    }

    /**
     * Leaves RawId null, which getRawId later reports as an empty string.
     */
    public MoreMenuModel(String title, String imageIcon) {
        Title = title;
        ImageIcon = imageIcon;
    }

    public String getRawId() {
        if (RawId == null)
            RawId = "";
        return RawId;
    }

    public void setRawId(String rawId) {
        RawId = rawId;
    }

    public String getTitle() {
        if (Title == null)
            Title = "";
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageIcon() {
        if (ImageIcon == null)
            ImageIcon = "";
        return ImageIcon;
    }

    public void setImageIcon(String imageIcon) {
        ImageIcon = imageIcon;
    }
}
