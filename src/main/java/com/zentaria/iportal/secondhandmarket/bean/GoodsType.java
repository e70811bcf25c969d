/*
 * Serializable pair of a goods type id and its display name. The id is a String, unlike
 * Commodity's int TypeId.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

public class GoodsType implements Serializable {

    /**
     * TypeId : 1
     * TypeName : 办公
     */

    private String TypeId;
    private String TypeName;

    public String getTypeId() {
        return TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
