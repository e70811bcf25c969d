/*
 * Holds one file entry: path, type, icon id, name, description and a checked flag; toString shows
 * only path and iconId.
 */
package com.zentaria.iportal.event;

public class FileBean {

    public String path;
    public String type;
    public int iconId;
    public String name;
    public String description;
    /**
     * The constructor does not set this flag, so it starts false.
     */
    public boolean checked;

    /**
     * Parameter order differs from field order: type comes after name.
     */
    public FileBean(String path, int iconId, String name, String type, String description) {
        this.path = path;
        this.iconId = iconId;
        this.type = type;
        this.description = description;
        this.name = name;
    }

    public String getDescription() {
        // Returns an empty string instead of null.
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "FileBean{" +
                "path='" + path + '\'' +
                ", iconId=" + iconId +
                '}';
    }
}
