/*
 * Serializable holder for a factory name, a tips message and a list of NumberListOfFactory entries
 * that only stores and returns them. serialVersionUID is fixed at 1, so serialized forms stay
 * readable while the fields stay compatible.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class TelNumberList implements Serializable {
    private String tips;
    private List<NumberListOfFactory> diffFaclists;
    private String factory;
    private static final long serialVersionUID = 1L;

    public List<NumberListOfFactory> getDiffFaclists() {
        return diffFaclists;
    }

    public String getFactory() {
        return factory;
    }

    public String getTips() {
        return tips;
    }

    public void setDiffFaclists(List<NumberListOfFactory> diffFaclists) {
        this.diffFaclists = diffFaclists;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
