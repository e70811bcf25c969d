/*
 * Holds fifteen strings about one shoe box query result, from counts and box numbers to floor,
 * department, key, state, address and lock type. Each field has a getter and a setter. Only
 * getBoxNmu and getCntdisobey turn a null field into an empty string; the other thirteen getters
 * return null as stored. Day and number values stay as text and are never parsed here.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ShoeQueryResultDetail implements Serializable {


    /**
     * Fixed at 1L so Java serialization treats stored copies as compatible; changing it makes
     * copies written earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String cntdisobey;//  违规次数
    private String boxNmu;//  鞋柜编号
    /**
     * A count of days kept as a string with no check that it is numeric; the same holds for
     * shoeStartDays.
     */
    private String shoeEndDays;//  使用截止日期天数
    private String shoeRowsNumber;//  列数(如：第2列)
    private String shoeFloorNumber;//  楼层数(如：1F)
    private String shoeDepartment;//  部门
    private String shoeKeyBorrow;//  钥匙状态(借)
    private String shoeBoxWay;//  网格名称
    private String shoeBoxMap;//  鞋柜位置
    private String shoeState;//  鞋柜状态(有、坏)
    private String shoeStartDays;//  使用起始日期天数
    private String shoeAddress;//  地址
    private String shoeOldNumber;//  映射鞋柜编号
    private String shoeNumber;//  鞋柜名称
    private String shoeLockType;//  鞋柜锁类型

    /**
     * Returns "" for a null boxNmu, so callers can concatenate or compare without a null check.
     */
    public String getBoxNmu()
    {
        return boxNmu != null ? boxNmu : "";
    }

    public String getCntdisobey()
    {
        return cntdisobey != null ? cntdisobey : "";
    }

    /**
     * From here on, getters return the field as stored, so null comes back as null.
     */
    public String getShoeAddress()
    {
        return shoeAddress;
    }

    public String getShoeBoxMap()
    {
        return shoeBoxMap;
    }

    public String getShoeBoxWay()
    {
        return shoeBoxWay;
    }

    public String getShoeDepartment()
    {
        return shoeDepartment;
    }

    public String getShoeEndDays()
    {
        return shoeEndDays;
    }

    public String getShoeFloorNumber()
    {
        return shoeFloorNumber;
    }

    public String getShoeKeyBorrow()
    {
        return shoeKeyBorrow;
    }

    public String getShoeLockType()
    {
        return shoeLockType;
    }

    public String getShoeNumber()
    {
        return shoeNumber;
    }

    public String getShoeOldNumber()
    {
        return shoeOldNumber;
    }

    public String getShoeRowsNumber()
    {
        return shoeRowsNumber;
    }

    public String getShoeStartDays()
    {
        return shoeStartDays;
    }

    public String getShoeState()
    {
        return shoeState;
    }

    /**
     * Setters store the value unchanged, with no trimming; passing null makes getBoxNmu return ""
     * again.
     */
    public void setBoxNmu(String boxNmu)
    {
        this.boxNmu = boxNmu;
    }

    public void setCntdisobey(String cntdisobey)
    {
        this.cntdisobey = cntdisobey;
    }

    public void setShoeAddress(String shoeAddress)
    {
        this.shoeAddress = shoeAddress;
    }

    public void setShoeBoxMap(String shoeBoxMap)
    {
        this.shoeBoxMap = shoeBoxMap;
    }

    public void setShoeBoxWay(String shoeBoxWay)
    {
        this.shoeBoxWay = shoeBoxWay;
    }

    public void setShoeDepartment(String shoeDepartment)
    {
        this.shoeDepartment = shoeDepartment;
    }

    public void setShoeEndDays(String shoeEndDays)
    {
        this.shoeEndDays = shoeEndDays;
    }

    public void setShoeFloorNumber(String shoeFloorNumber)
    {
        this.shoeFloorNumber = shoeFloorNumber;
    }

    public void setShoeKeyBorrow(String shoeKeyBorrow)
    {
        this.shoeKeyBorrow = shoeKeyBorrow;
    }

    public void setShoeLockType(String shoeLockType)
    {
        this.shoeLockType = shoeLockType;
    }

    public void setShoeNumber(String shoeNumber)
    {
        this.shoeNumber = shoeNumber;
    }

    public void setShoeOldNumber(String shoeOldNumber)
    {
        this.shoeOldNumber = shoeOldNumber;
    }

    public void setShoeRowsNumber(String shoeRowsNumber)
    {
        this.shoeRowsNumber = shoeRowsNumber;
    }

    public void setShoeStartDays(String shoeStartDays)
    {
        this.shoeStartDays = shoeStartDays;
    }

    public void setShoeState(String shoeState)
    {
        this.shoeState = shoeState;
    }
}
