/*
 * Serializable weather record for one place: a Basic with the city name, a Now with the current
 * Cond, and a list of DailyForecast days, each with its Astro, Cond, Tmp and date. The nested
 * static classes hold only strings or further nested objects with plain accessors, so every value,
 * temperatures included, stays text and nothing is parsed.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Basic basic;
    /**
     * The field keeps the mixed name daily_Forecast and its accessors follow it; under Java
     * serialization, renaming it would drop the value from streams written before the rename.
     */
    private List<DailyForecast> daily_Forecast;
    private Now now;

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public List<DailyForecast> getDaily_Forecast() {
        return daily_Forecast;
    }

    public void setDaily_Forecast(List<DailyForecast> daily_Forecast) {
        this.daily_Forecast = daily_Forecast;
    }

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    /**
     * Holds the sr and ss strings; like every nested class here, it declares no serialVersionUID,
     * so Java derives one from the class shape and any field change alters it.
     */
    public static class Astro implements Serializable {
        private String sr;
        private String ss;

        public String getSr() {
            return sr;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }
    }

    public static class Basic implements Serializable {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * Condition data shared by Now and DailyForecast: home and detail icon and background strings,
     * the txt_d and txt_n texts, and an image URL.
     */
    public static class Cond implements Serializable {
        private String homeIcon;
        private String homeBg;
        private String detailBg;
        private String nowIcon;
        private String txt_d;
        private String txt_n;
        private String imgUrl;

        public String getHomeIcon() {
            return homeIcon;
        }

        public void setHomeIcon(String homeIcon) {
            this.homeIcon = homeIcon;
        }

        public String getHomeBg() {
            return homeBg;
        }

        public void setHomeBg(String homeBg) {
            this.homeBg = homeBg;
        }

        public String getDetailBg() {
            return detailBg;
        }

        public void setDetailBg(String detailBg) {
            this.detailBg = detailBg;
        }

        public String getNowIcon() {
            return nowIcon;
        }

        public void setNowIcon(String nowIcon) {
            this.nowIcon = nowIcon;
        }

        public String getTxt_d() {
            return txt_d;
        }

        public void setTxt_d(String txt_d) {
            this.txt_d = txt_d;
        }

        public String getTxt_n() {
            return txt_n;
        }

        public void setTxt_n(String txt_n) {
            this.txt_n = txt_n;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * One entry of daily_Forecast; astro, cond or tmp stays null if never set, so readers need to
     * check it before dereferencing.
     */
    public static class DailyForecast implements Serializable {
        private Astro astro;
        private Cond cond;
        private Tmp tmp;
        private String date;

        public Astro getAstro() {
            return astro;
        }

        public void setAstro(Astro astro) {
            this.astro = astro;
        }

        public Cond getCond() {
            return cond;
        }

        public void setCond(Cond cond) {
            this.cond = cond;
        }

        public Tmp getTmp() {
            return tmp;
        }

        public void setTmp(Tmp tmp) {
            this.tmp = tmp;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Wraps a single Cond, the same type each forecast day uses, so code reading conditions can
     * treat both alike.
     */
    public static class Now implements Serializable {
        private Cond cond;

        public Cond getCond() {
            return cond;
        }

        public void setCond(Cond cond) {
            this.cond = cond;
        }
    }

    /**
     * max and min are strings, so ordering them as text misorders values, e.g. "9" sorts after
     * "10"; parse them before comparing.
     */
    public static class Tmp implements Serializable {
        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }
    }
}
