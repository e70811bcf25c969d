/*
 * Carries a list of displayable items plus a "more" text and link, on top of the fields inherited
 * from CommonResult. Each item holds an image, link, name, prices, currency and colour strings.
 * The outer bean only stores and returns the list reference it is given: nothing is copied, sorted
 * or validated, and a null list stays null. Field names start with capitals while the accessors
 * use the usual get/set form, so bean introspection reports the properties as list, more and
 * morelink.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class OrderFoodBean extends CommonResult {
    /**
     * The field's simple name is the same as the type name List. Java keeps variable and type
     * names apart in type positions, so List<ListBean> in the accessor signatures still names
     * java.util.List.
     */
    private List<ListBean> List;
    private String More;
    private String Morelink;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public String getMore() {
        return More;
    }

    public void setMore(String more) {
        More = more;
    }

    public String getMorelink() {
        return Morelink;
    }

    public void setMorelink(String morelink) {
        Morelink = morelink;
    }

    /**
     * Each entry keeps every value as text exactly as set, and prices are not parsed. The original
     * price and its colour are separate strings held beside the current price and its colour.
     */
    public static class ListBean implements Serializable{
        private String Currency;

        private String Img;
        private String Link;
        private String Name;
        private String Namecolor;
        private String Originalprice;

        private String Originalpricecolor;
        private String Price;
        private String Pricecolor;

        public String getCurrency() {
            return Currency;
        }

        public String getImg() {
            return Img;
        }

        public String getLink() {
            return Link;
        }

        public String getName() {
            return Name;
        }

        public String getNamecolor() {
            return Namecolor;
        }

        public String getOriginalprice() {
            return Originalprice;
        }

        public String getOriginalpricecolor() {
            return Originalpricecolor;
        }

        public String getPrice() {
            return Price;
        }

        public String getPricecolor() {
            return Pricecolor;
        }

        public void setCurrency(String currency) {
            Currency = currency;
        }

        public void setImg(String img) {
            Img = img;
        }

        public void setLink(String link) {
            Link = link;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNamecolor(String namecolor) {
            Namecolor = namecolor;
        }

        public void setOriginalprice(String originalprice) {
            Originalprice = originalprice;
        }

        public void setOriginalpricecolor(String originalpricecolor) {
            Originalpricecolor = originalpricecolor;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setPricecolor(String pricecolor) {
            Pricecolor = pricecolor;
        }
    }
}
