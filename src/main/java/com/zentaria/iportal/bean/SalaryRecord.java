/*
 * Holds forty-seven amount strings plus a date for one salary record, each with its own getter and
 * setter and no logic linking them. The numbered fields carry no labels here, so the meaning of
 * each amount is settled by whoever fills and reads them. Every value is text, so totals or
 * comparisons need parsing first, and any field left unset reads back as null. The fields are
 * independent, and setting one never changes another.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SalaryRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored as text rather than a number, so "1,200.00" stays exactly that and any parsing is up
     * to the caller.
     */
    private String amount1;
    private String amount2;
    private String amount3;
    private String amount4;
    private String amount5;
    private String amount6;
    private String amount7;
    private String amount8;
    private String amount9;
    private String amount10;
    private String amount11;
    private String amount12;
    private String amount13;
    private String amount14;
    private String amount15;
    private String amount16;
    private String amount17;
    private String amount18;
    private String amount19;
    private String amount20;
    private String amount21;
    private String amount22;
    private String amount23;
    private String amount24;
    private String amount25;
    private String amount26;
    private String amount27;
    private String amount28;
    private String amount29;
    private String amount30;
    private String amount31;
    /**
     * Declared between amount31 and amount32; that position does not affect its accessors, which
     * read and write only this field.
     */
    private String amount47;
    private String amount32;
    private String amount33;
    private String amount34;
    private String amount35;
    private String amount36;
    private String amount37;
    private String amount38;
    private String amount39;
    private String amount40;
    private String amount41;
    private String amount42;
    private String amount43;
    private String amount44;
    private String amount45;
    private String amount46;
    /**
     * A plain string with no date format enforced, so callers must agree on one.
     */
    private String date;

    /**
     * Returns the stored reference unchanged, or null if setAmount1 was never called.
     */
    public String getAmount1() {
        return amount1;
    }

    /**
     * Overwrites any earlier value, and a null argument is accepted and clears the field.
     */
    public void setAmount1(String amount1) {
        this.amount1 = amount1;
    }

    /**
     * Like every amount getter, this does no formatting and supplies no default.
     */
    public String getAmount2() {
        return amount2;
    }

    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public String getAmount3() {
        return amount3;
    }

    public void setAmount3(String amount3) {
        this.amount3 = amount3;
    }

    public String getAmount4() {
        return amount4;
    }

    public void setAmount4(String amount4) {
        this.amount4 = amount4;
    }

    public String getAmount5() {
        return amount5;
    }

    public void setAmount5(String amount5) {
        this.amount5 = amount5;
    }

    public String getAmount6() {
        return amount6;
    }

    public void setAmount6(String amount6) {
        this.amount6 = amount6;
    }

    public String getAmount7() {
        return amount7;
    }

    public void setAmount7(String amount7) {
        this.amount7 = amount7;
    }

    public String getAmount8() {
        return amount8;
    }

    public void setAmount8(String amount8) {
        this.amount8 = amount8;
    }

    public String getAmount9() {
        return amount9;
    }

    public void setAmount9(String amount9) {
        this.amount9 = amount9;
    }

    /**
     * getAmount10 reads only amount10, not a sum of the lower-numbered fields.
     */
    public String getAmount10() {
        return amount10;
    }

    public void setAmount10(String amount10) {
        this.amount10 = amount10;
    }

    public String getAmount11() {
        return amount11;
    }

    public void setAmount11(String amount11) {
        this.amount11 = amount11;
    }

    public String getAmount12() {
        return amount12;
    }

    public void setAmount12(String amount12) {
        this.amount12 = amount12;
    }

    public String getAmount13() {
        return amount13;
    }

    public void setAmount13(String amount13) {
        this.amount13 = amount13;
    }

    public String getAmount14() {
        return amount14;
    }

    public void setAmount14(String amount14) {
        this.amount14 = amount14;
    }

    public String getAmount15() {
        return amount15;
    }

    public void setAmount15(String amount15) {
        this.amount15 = amount15;
    }

    public String getAmount16() {
        return amount16;
    }

    public void setAmount16(String amount16) {
        this.amount16 = amount16;
    }

    public String getAmount17() {
        return amount17;
    }

    public void setAmount17(String amount17) {
        this.amount17 = amount17;
    }

    public String getAmount18() {
        return amount18;
    }

    public void setAmount18(String amount18) {
        this.amount18 = amount18;
    }

    public String getAmount19() {
        return amount19;
    }

    public void setAmount19(String amount19) {
        this.amount19 = amount19;
    }

    public String getAmount20() {
        return amount20;
    }

    public void setAmount20(String amount20) {
        this.amount20 = amount20;
    }

    public String getAmount21() {
        return amount21;
    }

    public void setAmount21(String amount21) {
        this.amount21 = amount21;
    }

    public String getAmount22() {
        return amount22;
    }

    public void setAmount22(String amount22) {
        this.amount22 = amount22;
    }

    public String getAmount23() {
        return amount23;
    }

    public void setAmount23(String amount23) {
        this.amount23 = amount23;
    }

    public String getAmount24() {
        return amount24;
    }

    public void setAmount24(String amount24) {
        this.amount24 = amount24;
    }

    public String getAmount25() {
        return amount25;
    }

    public void setAmount25(String amount25) {
        this.amount25 = amount25;
    }

    public String getAmount26() {
        return amount26;
    }

    public void setAmount26(String amount26) {
        this.amount26 = amount26;
    }

    public String getAmount27() {
        return amount27;
    }

    public void setAmount27(String amount27) {
        this.amount27 = amount27;
    }

    public String getAmount28() {
        return amount28;
    }

    public void setAmount28(String amount28) {
        this.amount28 = amount28;
    }

    public String getAmount29() {
        return amount29;
    }

    public void setAmount29(String amount29) {
        this.amount29 = amount29;
    }

    /**
     * amount30, like the others, keeps any spaces or symbols exactly as the setter received them.
     */
    public String getAmount30() {
        return amount30;
    }

    public void setAmount30(String amount30) {
        this.amount30 = amount30;
    }

    public String getAmount31() {
        return amount31;
    }

    public void setAmount31(String amount31) {
        this.amount31 = amount31;
    }

    /**
     * Reads amount47, whose accessors sit at the same point as its field, right after amount31.
     */
    public String getAmount47() {
        return amount47;
    }

    /**
     * Sets only amount47, leaving amount31 and amount32 around it untouched.
     */
    public void setAmount47(String amount47) {
        this.amount47 = amount47;
    }

    public String getAmount32() {
        return amount32;
    }

    public void setAmount32(String amount32) {
        this.amount32 = amount32;
    }

    public String getAmount33() {
        return amount33;
    }

    public void setAmount33(String amount33) {
        this.amount33 = amount33;
    }

    public String getAmount34() {
        return amount34;
    }

    public void setAmount34(String amount34) {
        this.amount34 = amount34;
    }

    public String getAmount35() {
        return amount35;
    }

    public void setAmount35(String amount35) {
        this.amount35 = amount35;
    }

    public String getAmount36() {
        return amount36;
    }

    public void setAmount36(String amount36) {
        this.amount36 = amount36;
    }

    public String getAmount37() {
        return amount37;
    }

    public void setAmount37(String amount37) {
        this.amount37 = amount37;
    }

    public String getAmount38() {
        return amount38;
    }

    public void setAmount38(String amount38) {
        this.amount38 = amount38;
    }

    public String getAmount39() {
        return amount39;
    }

    public void setAmount39(String amount39) {
        this.amount39 = amount39;
    }

    /**
     * amount40 is separate from amount4, because the suffix is the whole number and not a leading
     * digit.
     */
    public String getAmount40() {
        return amount40;
    }

    public void setAmount40(String amount40) {
        this.amount40 = amount40;
    }

    public String getAmount41() {
        return amount41;
    }

    public void setAmount41(String amount41) {
        this.amount41 = amount41;
    }

    public String getAmount42() {
        return amount42;
    }

    public void setAmount42(String amount42) {
        this.amount42 = amount42;
    }

    public String getAmount43() {
        return amount43;
    }

    public void setAmount43(String amount43) {
        this.amount43 = amount43;
    }

    public String getAmount44() {
        return amount44;
    }

    public void setAmount44(String amount44) {
        this.amount44 = amount44;
    }

    public String getAmount45() {
        return amount45;
    }

    public void setAmount45(String amount45) {
        this.amount45 = amount45;
    }

    /**
     * The last numbered accessor pair in order; amount47's pair appears earlier, after amount31.
     */
    public String getAmount46() {
        return amount46;
    }

    public void setAmount46(String amount46) {
        this.amount46 = amount46;
    }

    /**
     * Returns the date text as stored, without parsing it.
     */
    public String getDate() {
        return date;
    }

    /**
     * Accepts any string, including null.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
