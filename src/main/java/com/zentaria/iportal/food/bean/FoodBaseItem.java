package com.zentaria.iportal.food.bean;

/**
 * Shared item shape for banners, menus, filters and lists. Every field is text and null until set.
 */
public class FoodBaseItem {

    private String code;

    private String title;

    private String id;

    private String price;

    private String icon;

    private String link;

    private String image;

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getCode() {
        return code;
    }

    /**
     * Subclasses may override this. FoodEverywhere does, and keeps its title in its own field.
     */
    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String subtitle;

    /**
     * @return the subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @param c the subtitle to set
     */
    public void setSubtitle(String c) {
        this.subtitle = c;
    }

    /**
     * Mode (link type), Value (link target), URL (image), Count, Code and a plain name, as the
     * food parsers fill them (the Text goes to title).
     */
    private String mode;

    private String value;

    private String imgUrl;

    private String desc1;

    private String vid;

    private String name;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The city list sets a name; the parsed items keep their Text in title.
     */
    public String getName() {
        return name != null ? name : getTitle();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return mode;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    /**
     * The home list item links by Mode and Value.
     */
    public String getLinkType() {
        return mode;
    }

    public String getLinkTarget() {
        return value;
    }

    /**
     * Returns Object's class name and hash code, so no field values appear.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
