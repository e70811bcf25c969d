/*
 * Shopping cart line that Android can pass between components as a Parcelable. Goods id, name,
 * picture, price, count and spec are Strings, and selected marks the line. calculateSubtotal turns
 * price and count into a line total. The parcel carries the six strings and the flag in a fixed
 * order, which the private Parcel constructor reads back.
 */
package com.zentaria.iportal.food.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCartBean implements Parcelable {

    private String goodsId;

    private String goodsName;

    private String spec;

    private String picture;

    private String price;

    private String count;

    /**
     * Last price parsed by calculateSubtotal. It is not parcelled, so a copy rebuilt from a Parcel
     * starts at 0.
     */
    private float subtotal = 0;

    /**
     * Last count parsed by calculateSubtotal. Like subtotal, it is left out of the parcel.
     */
    private int quantity = 0;

    private boolean selected;

    public String getGoodsId() {
        return goodsId;
    }

    public String getCount() {
        return count;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses price as a float and count as an int, then multiplies them: price "2.5" and count "3"
     * give "7.5". A null or non-numeric price or count throws instead of returning. The parsed
     * values are also stored in subtotal and quantity.
     */
    public String calculateSubtotal() {
        subtotal = Float.parseFloat(getPrice());
        quantity = Integer.parseInt(getCount());
        return String.valueOf(subtotal * quantity);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The cart list sends CID, ImgURL and Name: they are the goods id, picture and goods name.
     */
    public void setCid(String cid) {
        setGoodsId(cid);
    }

    public void setUrl(String url) {
        setPicture(url);
    }

    public void setFname(String fname) {
        setGoodsName(fname);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or fields will land
        // in the wrong places.
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.picture);
        dest.writeString(this.price);
        dest.writeString(this.count);
        dest.writeString(this.spec);
        // Written as a single byte, 1 or 0, and read back with any nonzero byte meaning true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShoppingCartBean> CREATOR = new Creator<ShoppingCartBean>() {

        @Override
        public ShoppingCartBean createFromParcel(Parcel source) {
            return new ShoppingCartBean(source);
        }

        @Override
        public ShoppingCartBean[] newArray(int size) {
            return new ShoppingCartBean[size];
        }
    };

    private ShoppingCartBean(Parcel p) {
        this.goodsId = p.readString();
        this.goodsName = p.readString();
        this.picture = p.readString();
        this.price = p.readString();
        this.count = p.readString();
        this.spec = p.readString();
        selected = p.readByte() != 0;
    }


    /**
     * Leaves all strings null and selected false. Fields are filled through setters.
     */
    public ShoppingCartBean() {
    }


}
