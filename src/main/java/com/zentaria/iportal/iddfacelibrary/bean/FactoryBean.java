/*
 * Holds a factory id and name as strings, with accessors and a toString. It does not implement
 * Serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

/**
 * Describe: 工厂地点
 */
public class FactoryBean {
    private String FACTORY_ID;
    private String FACTORY_NAME;

    public String getFACTORY_ID() {
        return FACTORY_ID;
    }

    public String getFACTORY_NAME() {
        return FACTORY_NAME;
    }

    public void setFACTORY_ID(String FACTORY_ID) {
        this.FACTORY_ID = FACTORY_ID;
    }

    public void setFACTORY_NAME(String FACTORY_NAME) {
        this.FACTORY_NAME = FACTORY_NAME;
    }

    @Override
    public String toString() {
        // With id "01" and name "Main" this gives FactoryBean{FACTORY_ID='01',
        // FACTORY_NAME='Main'}.
        return "FactoryBean{" +
                "FACTORY_ID='" + FACTORY_ID + '\'' +
                ", FACTORY_NAME='" + FACTORY_NAME + '\'' +
                '}';
    }
}
