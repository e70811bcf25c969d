/*
 * Holds one editable key/value row whose identity is its Key. equals and hashCode look only at
 * Key, so rows with the same key count as the same entry in sets and maps whatever their other
 * values. Fields are public and can be changed directly. Three getters (ConnectValue,
 * SelectedValue, IsRequired) turn null into an empty string, while the rest return the raw value.
 */
package com.zentaria.iportal.form.bean;

import com.zentaria.iportal.utils.StringUtils2;

import java.io.Serializable;

public class ListBean implements Serializable {
    public String Key;
    public String Val;
    public String ValColor;
    public String ModuleNum;
    public String KeyType;
    public boolean isHide = false;
    public boolean Expanded = false;
    public String IsItmeColor = "0";
    public String IsRequired;
    public String SelectedValue;
    public String ConnectValue;
    /**
     * Neither constructor sets this, so it starts false; ConnectValue likewise starts null.
     */
    public boolean isXiuGaiSelectedValue ;
    public String SubmitId;


    public ListBean(){}

    /**
     * Parameter order differs from field order: moduleNum comes before valColor, and selectedValue
     * before isRequired. Swapped string arguments still compile but land in the wrong field.
     */
    public ListBean(String key, String val, String moduleNum, String valColor, String keyType, String isItmeColor, String selectedValue, String isRequired,String submitId) {
        Key = key;
        Val = val;
        ModuleNum = moduleNum;
        ValColor = valColor;
        KeyType = keyType;
        IsItmeColor = isItmeColor;
        SelectedValue = selectedValue;
        IsRequired = isRequired;
        SubmitId = submitId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a ListBean.
        if (o == null || ListBean.class != o.getClass()) {
            return false;
        }
        ListBean lb = (ListBean) o;
        // When StringUtils2.isEmpty reports Key empty, the row equals no other object and matches
        // only itself through the identity check above. Otherwise only the keys are compared: Key
        // "A" with Val "1" equals Key "A" with Val "2", so a HashSet keeps just the first.
        return StringUtils2.isEmpty(Key) ? false : Key.equals(lb.Key);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal keys give equal hashes, and empty-key rows all hash to 0
        // without being equal. Changing Key while the row is in a HashSet or HashMap leaves it in
        // the wrong bucket.
        return StringUtils2.isEmpty(Key) ? 0 : Key.hashCode();
    }

    public String getSubmitId() {
        return SubmitId;
    }

    public void setSubmitId(String submitId) {
        SubmitId = submitId;
    }

    public boolean isXiuGaiSelectedValue() {
        return isXiuGaiSelectedValue;
    }

    public void setXiuGaiSelectedValue(boolean xiuGaiSelectedValue) {
        isXiuGaiSelectedValue = xiuGaiSelectedValue;
    }

    public String getConnectValue() {
        // Reading the public field directly can still give null; only this getter maps it to an
        // empty string.
        return ConnectValue == null ? "" : ConnectValue;
    }

    public void setConnectValue(String connectValue) {
        ConnectValue = connectValue;
    }

    public String getSelectedValue() {
        return SelectedValue == null ? "" : SelectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        SelectedValue = selectedValue;
    }

    public String getIsRequired() {
        return IsRequired == null ? "" : IsRequired;
    }

    public void setIsRequired(String isRequired) {
        IsRequired = isRequired;
    }

    public String getValColor() {
        return ValColor;
    }

    public void setValColor(String valColor) {
        ValColor = valColor;
    }

    public String getIsItmeColor() {
        return IsItmeColor;
    }

    public void setIsItmeColor(String isItmeColor) {
        IsItmeColor = isItmeColor;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getKeyType() {
        return KeyType;
    }

    public void setKeyType(String keyType) {
        KeyType = keyType;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String val) {
        Val = val;
    }

    public String getModuleNum() {
        return ModuleNum;
    }

    public void setModuleNum(String moduleNum) {
        ModuleNum = moduleNum;
    }

    public boolean isExpanded() {
        return Expanded;
    }

    public void setExpanded(boolean expanded) {
        Expanded = expanded;
    }
}
