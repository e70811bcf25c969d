package com.zentaria.iportal.food.bean;

/**
 * <p>
 * FoodHome - FoodModule - FoodModuleItem
 * </p>
 */

public class FoodModuleItem extends FoodBaseItem {

    private String name;

    /**
     * url is its own field, distinct from the inherited link. Setting one leaves the other null.
     */
    private String url;

    private String type;

    private String extra;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Same output as FoodBaseItem: Object's class name and hash code.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * @param c the name to set
     */
    public void setName(String c) {
        this.name = c;
    }

    /**
     * @param c the url to set
     */
    public void setUrl(String c) {
        this.url = c;
    }

    /**
     * @param c the type to set
     */
    public void setType(String c) {
        this.type = c;
    }

    /**
     * @param c the extra to set
     */
    public void setExtra(String c) {
        this.extra = c;
    }


    /**
     * The parser keeps the item's Text as its title, SubText as its subtitle and URL as its link.
     */
    public void setText(String text) {
        setTitle(text);
    }

    public void setSubText(String subText) {
        setSubtitle(subText);
    }

    @Override
    public String getImageUrl() {
        return getLink();
    }
}
