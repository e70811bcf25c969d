/*
 * Holds the header of a seminar series as three String properties, seriesName, seriesIntro and
 * seriesPic, each null until its setter runs.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class SeminarSubitemTopItem implements Serializable {

    private String seriesIntro;
    private String seriesName;
    /**
     * seriesPic is stored as text exactly as set, with no format or presence check.
     */
    private String seriesPic;

    public String getSeriesIntro() {
        return seriesIntro;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesPic() {
        return seriesPic;
    }

    public void setSeriesIntro(String seriesIntro) {
        this.seriesIntro = seriesIntro;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesPic(String seriesPic) {
        this.seriesPic = seriesPic;
    }
}
