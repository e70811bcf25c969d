package com.zentaria.iportal.bean;

import java.io.Serializable;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class GetCustomerResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
