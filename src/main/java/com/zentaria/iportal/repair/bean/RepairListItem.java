/*
 * Serializable holder of one repair type: id, display name and picture address as text, each
 * stored exactly as set and null until its setter runs.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * One repair type tile of AtyRepairList: id, name and icon URL.
 */
public class RepairListItem implements Serializable {

    /**
     * No field is checked or trimmed.
     */
    private String typeId;
    private String typeName;
    private String typePicUrl;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypePicUrl() {
        return typePicUrl;
    }

    public void setTypePicUrl(String typePicUrl) {
        this.typePicUrl = typePicUrl;
    }
}

