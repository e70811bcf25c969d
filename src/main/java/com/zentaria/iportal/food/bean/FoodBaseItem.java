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
     * The parser stores Mode in title, Text in price, Value in icon and URL in code; these read
     * them under the names the screens use.
     */
    public String getType() {
        return getTitle();
    }

    public String getName() {
        return getPrice();
    }

    public String getValue() {
        return getIcon();
    }

    public String getImageUrl() {
        return getCode();
    }

    /**
     * Returns Object's class name and hash code, so no field values appear.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
