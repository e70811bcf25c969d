/*
 * Stores the three text fields of a single rule and is the element type of InviteInfo's ruleInfo
 * list; unlike that container it extends nothing and is not Serializable, and its accessors do no
 * conversion.
 */
package com.zentaria.iportal.bean;

public class InvitePrizeRuleInfo {
    private String rule_prize_number;
    private String rule_prize_standard;
    private String rule_prize_type;

    public String getRule_prize_number() {
        return this.rule_prize_number;
    }

    public String getRule_prize_standard() {
        return this.rule_prize_standard;
    }

    public String getRule_prize_type() {
        return this.rule_prize_type;
    }

    public void setRule_prize_number(String rule_prize_number) {
        this.rule_prize_number = rule_prize_number;
    }

    public void setRule_prize_standard(String rule_prize_standard) {
        this.rule_prize_standard = rule_prize_standard;
    }

    public void setRule_prize_type(String rule_prize_type) {
        this.rule_prize_type = rule_prize_type;
    }
}
