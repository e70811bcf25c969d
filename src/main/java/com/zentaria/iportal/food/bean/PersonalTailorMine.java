/*
 * Holds a runner string and two PersonalTailorMineItem summaries: one under initiated_item and one
 * under received_item. Both summaries share the same fields.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

public class PersonalTailorMine extends CommonResult {

    private static final long serialVersionUID = 1L;

    private String runner;

    private PersonalTailorMineItem initiated_item;

    private PersonalTailorMineItem received_item;

    /**
     * Accessor names keep the field's underscore, so bean tools see the property as
     * initiated_item. Renaming the field alone would break that match.
     */
    public PersonalTailorMineItem getInitiated_item() {
        return initiated_item;
    }

    public PersonalTailorMineItem getReceived_item() {
        return received_item;
    }

    public String getRunner() {
        return runner;
    }

    public void setInitiated_item(PersonalTailorMineItem initiated_item) {
        this.initiated_item = initiated_item;
    }

    public void setReceived_item(PersonalTailorMineItem received_item) {
        this.received_item = received_item;
    }

    public void setRunner(String runner) {
        this.runner = runner;
    }
}
