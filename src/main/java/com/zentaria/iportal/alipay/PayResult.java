package com.zentaria.iportal.alipay;

/* SKEL-P2 */
public class PayResult {
}
