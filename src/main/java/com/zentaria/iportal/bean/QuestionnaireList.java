/*
 * Carries a list of Questionnaire items together with CommonResult's fields.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class QuestionnaireList extends CommonResult {

    private static final long serialVersionUID = 1L;
    /**
     * A field named List does not hide the type, because List<Questionnaire> in type positions
     * still resolves to java.util.List.
     */
    private List<Questionnaire> List;

    public List<Questionnaire> getList() {
        return List;
    }

    public void setList(List<Questionnaire> list) {
        this.List = list;
    }


}
