// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String township = "";
    private String neighborhood = "";
    private String building = "";
    private List<PoiItem> pois = new ArrayList<PoiItem>();

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String s) { formatAddress = s; }
    public String getCountry() { return country; }
    public void setCountry(String s) { country = s; }
    public String getProvince() { return province; }
    public void setProvince(String s) { province = s; }
    public String getCity() { return city; }
    public void setCity(String s) { city = s; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String s) { cityCode = s; }
    public String getDistrict() { return district; }
    public void setDistrict(String s) { district = s; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String s) { adCode = s; }
    public String getTownship() { return township; }
    public void setTownship(String s) { township = s; }
    public String getNeighborhood() { return neighborhood; }
    public void setNeighborhood(String s) { neighborhood = s; }
    public String getBuilding() { return building; }
    public void setBuilding(String s) { building = s; }
    public List<PoiItem> getPois() { return pois; }
    public void setPois(List<PoiItem> pois) { this.pois = pois; }
}
