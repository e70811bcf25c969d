/*
 * Serializable, mutable description of one section, made of many display and link strings plus
 * four child lists of HomeSecondItem, HomeEditItem and TextSwitcherItem elements. Accessors store
 * and return values as given, with no defaults or copying. equals and hashCode look only at
 * sectionType, so collections treat two items with the same sectionType as duplicates whatever
 * their other fields hold.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeFirstItem implements Serializable {
    private String androidClass;
    private String androidFontSize;
    private String args;
    private String bgColor;
    private String bgColor2;
    private String bulletin;
    private String funcName;
    private String groupId;
    /**
     * hasBackground and hasShowEdit are strings, not booleans, so callers compare text and must
     * allow for null.
     */
    private String hasBackground;
    private String hasShowEdit;
    private String linkType;
    private String linkUrl;
    private String picUrl;
    private String S9ID;
    private String sectionId;
    private String sectionType;
    private String subTitle;
    private String title;
    private String titleAlign;
    private String titleColor;
    private String titleIcon;
    /**
     * homeSecondItems and list2 share the element type HomeSecondItem but are separate lists, and
     * setting one does not affect the other.
     */
    private List<HomeSecondItem> homeSecondItems;

    private List<HomeSecondItem> list2;
    private List<HomeEditItem> list3;
    /**
     * Serializing this object fails at runtime if a non-null child list or any of its elements is
     * not serializable.
     */
    private List<TextSwitcherItem> tItems1;

    /**
     * The tItems accessors put a lowercase t after get and set to match the field names, and
     * tItems2 is declared after its accessors, which Java permits.
     */
    public List<TextSwitcherItem> gettItems2() {
        return tItems2;
    }

    public void settItems2(List<TextSwitcherItem> tItems2) {
        this.tItems2 = tItems2;
    }

    private List<TextSwitcherItem> tItems2;

    public String getAndroidClass() {
        return androidClass;
    }

    public String getAndroidFontSize() {
        return androidFontSize;
    }

    public String getArgs() {
        return args;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgColor2() {
        return bgColor2;
    }

    public String getBulletin() {
        return bulletin;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHasBackground() {
        return hasBackground;
    }

    public String getHasShowEdit() {
        return hasShowEdit;
    }

    public List<HomeSecondItem> getHomeSecondItems() {
        return homeSecondItems;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<HomeSecondItem> getList2() {
        return list2;
    }

    public List<HomeEditItem> getList3() {
        return list3;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getS9ID() {
        return S9ID;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAlign() {
        return titleAlign;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public List<TextSwitcherItem> gettItems1() {
        return tItems1;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public void setAndroidFontSize(String androidFontSize) {
        this.androidFontSize = androidFontSize;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColor2(String bgColor2) {
        this.bgColor2 = bgColor2;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasBackground(String hasBackground) {
        this.hasBackground = hasBackground;
    }

    public void setHasShowEdit(String hasShowEdit) {
        this.hasShowEdit = hasShowEdit;
    }

    /**
     * The setters keep the caller's list object itself, so later edits to that list show up
     * through the getters.
     */
    public void setHomeSecondItems(List<HomeSecondItem> homeSecondItems) {
        this.homeSecondItems = homeSecondItems;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setList2(List<HomeSecondItem> list2) {
        this.list2 = list2;
    }

    public void setList3(List<HomeEditItem> list3) {
        this.list3 = list3;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setS9ID(String s9ID) {
        S9ID = s9ID;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAlign(String titleAlign) {
        this.titleAlign = titleAlign;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void settItems1(List<TextSwitcherItem> tItems1) {
        this.tItems1 = tItems1;
    }

    // Items are equal when their section types match
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclass instances pass this test.
        if (!(o instanceof HomeFirstItem)) {
            return false;
        }
        String otherSectionType = ((HomeFirstItem) o).getSectionType();
        // Null-safe comparison in which two null sectionTypes count as equal; for example null
        // against "grid" gives false, and "grid" against "grid" gives true even if the titles
        // differ, so a HashSet keeps only the first of the two.
        if (otherSectionType == null ? sectionType == null
                : otherSectionType.equals(sectionType)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal sectionTypes give equal hashes, and a null sectionType hashes
        // to 0. Changing sectionType while the item is in a HashSet or used as a HashMap key
        // leaves it in the old bucket, so lookups stop finding it.
        return sectionType != null ? sectionType.hashCode() : 0;
    }
}
