/*
 * Declares no members, so all its fields and behaviour come from CommonResult.
 */
package com.zentaria.iportal.bean;

public class SetIDCardUpdateResult extends CommonResult {
}
