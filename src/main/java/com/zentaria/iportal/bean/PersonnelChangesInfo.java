/*
 * Wraps a list of PersonnelChangesDetail records in a CommonResult subclass.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PersonnelChangesInfo extends CommonResult {
    /**
     * Null until set, and the setter keeps the caller's list by reference.
     */
    private List<PersonnelChangesDetail> personneChangesDetail;

    public List<PersonnelChangesDetail> getPersonneChangesDetail() {
        return personneChangesDetail;
    }

    public void setPersonneChangesDetail(
            List<PersonnelChangesDetail> personneChangesDetail) {
        this.personneChangesDetail = personneChangesDetail;
    }


}
