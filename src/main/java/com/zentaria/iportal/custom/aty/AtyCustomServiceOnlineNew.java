package com.zentaria.iportal.custom.aty;

/* SKEL-P2 */
public abstract class AtyCustomServiceOnlineNew extends com.zentaria.iportal.aty.AtyBase {
}
