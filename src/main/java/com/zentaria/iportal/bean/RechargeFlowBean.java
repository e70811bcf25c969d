package com.zentaria.iportal.bean;

import java.util.List;

/**
 * @see RechargeBean
 */
/** <ListFlow price="流量数">
  *  <List orderType="6" favorable="分享活动即可获取50M" price="50M" cost="0" id="1m0" packageId="3citc2016"/> 
  *  <List orderType="7" favorable="分享活动即可获取100M" price="100M" cost="0.01" id="1m1" packageId="3citc2016"/> 
 * </ListFlow>**/
public class RechargeFlowBean {
    /**
     * price holds the ListFlow label, for example "流量数", not an amount. Amounts like "50M" belong
     * to the entries in priceList.
     */
    private String price;
    private List<PriceBean> priceList;
    public String getPrice() {
        return price;
    }
    public List<PriceBean> getPriceList() {
        return priceList;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setPriceList(List<PriceBean> priceList) {
        this.priceList = priceList;
    }
}
