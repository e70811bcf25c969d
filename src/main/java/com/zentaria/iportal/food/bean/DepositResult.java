/*
 * Response bean for a stored-value history. It holds a list of DepositItem entries and a residue
 * value kept as a String.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * <p>
 * 储值History
 * </p>
 */

public class DepositResult extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<DepositItem> deposits;

    /**
     * Residue is text exactly as received. Nothing here parses it, so callers must convert it
     * before any arithmetic.
     */
    private String residue;

    public List<DepositItem> getDeposits() {
        return deposits;
    }

    public String getResidue() {
        return residue;
    }

    public void setDeposits(List<DepositItem> deposits) {
        this.deposits = deposits;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }
}
