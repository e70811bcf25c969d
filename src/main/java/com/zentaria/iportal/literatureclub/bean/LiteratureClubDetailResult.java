/*
 * Models a club detail response in one object: a list of club introductions, a list of themes, a
 * list of magazines, a list of feed entries and a banner string. fastjson maps the generic array
 * keys List through List4 onto these descriptively named fields, so the position of each key
 * decides which element type its array is parsed as. Each list stays null if its key is absent.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class LiteratureClubDetailResult extends CommonResult {

    /**
     * The key List lands here as LiteratureIntroduce objects, while LiteratureMagazineDetailResult
     * maps the same key to magazines, so the key alone does not identify the content.
     */
    @JSONField(name = "List")
    private List<LiteratureIntroduce> literatureIntroduces;
    @JSONField(name = "List2")
    private List<LiteratureTheme> literatureThemes;
    @JSONField(name = "List3")
    private List<LiteratureMagazine> literatureMagazines;
    @JSONField(name = "List4")
    private List<HomeBeanSecondItem> homeBeanSecondItems;
    /**
     * banner has no annotation and binds by its own name.
     */
    private String banner;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<LiteratureIntroduce> getLiteratureIntroduces() {
        return literatureIntroduces;
    }

    public void setLiteratureIntroduces(List<LiteratureIntroduce> literatureIntroduces) {
        this.literatureIntroduces = literatureIntroduces;
    }

    public List<LiteratureTheme> getLiteratureThemes() {
        return literatureThemes;
    }

    public void setLiteratureThemes(List<LiteratureTheme> literatureThemes) {
        this.literatureThemes = literatureThemes;
    }

    public List<LiteratureMagazine> getLiteratureMagazines() {
        return literatureMagazines;
    }

    public void setLiteratureMagazines(List<LiteratureMagazine> literatureMagazines) {
        this.literatureMagazines = literatureMagazines;
    }

    public List<HomeBeanSecondItem> getHomeBeanSecondItems() {
        return homeBeanSecondItems;
    }

    public void setHomeBeanSecondItems(List<HomeBeanSecondItem> homeBeanSecondItems) {
        this.homeBeanSecondItems = homeBeanSecondItems;
    }

    /**
     * Holds one club's introduction fields (id, title, icon, establishDt, content, articles), all
     * as strings, so a count such as articles arrives as text like "12" and needs parsing before
     * use.
     */
    public static class LiteratureIntroduce implements Serializable {
        private String articles;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;
        private String establishDt;
        private String icon;
        private String id;
        private String title;

        public String getArticles() {
            return articles;
        }

        public void setArticles(String articles) {
            this.articles = articles;
        }

        public String getEstablishDt() {
            return establishDt;
        }

        public void setEstablishDt(String establishDt) {
            this.establishDt = establishDt;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
