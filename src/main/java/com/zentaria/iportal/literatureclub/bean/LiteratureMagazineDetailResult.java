/*
 * Models a magazine detail response with three lists that fastjson binds from the keys List, List2
 * and List3: magazine issues, themes and feed entries.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LiteratureMagazineDetailResult extends CommonResult {
    /**
     * Here List means magazines and List2 themes, while LiteratureClubDetailResult reads List as
     * introductions and List3 as magazines, so each response type needs its own result class.
     */
    @JSONField(name = "List")
    private List<LiteratureMagazine> literatureMagazines;
    @JSONField(name = "List2")
    private List<LiteratureTheme> literatureThemes;
    @JSONField(name = "List3")
    private List<HomeBeanSecondItem> homeBeanSecondItems;

    public List<LiteratureMagazine> getLiteratureMagazines() {
        return literatureMagazines;
    }

    public void setLiteratureMagazines(List<LiteratureMagazine> literatureMagazines) {
        this.literatureMagazines = literatureMagazines;
    }

    public List<LiteratureTheme> getLiteratureThemes() {
        return literatureThemes;
    }

    public void setLiteratureThemes(List<LiteratureTheme> literatureThemes) {
        this.literatureThemes = literatureThemes;
    }

    public List<HomeBeanSecondItem> getHomeBeanSecondItems() {
        return homeBeanSecondItems;
    }

    public void setHomeBeanSecondItems(List<HomeBeanSecondItem> homeBeanSecondItems) {
        this.homeBeanSecondItems = homeBeanSecondItems;
    }
}
