package com.zentaria.iportal.form.aty;

/* SKEL-P2 */
public abstract class AtyFormsTrackNew extends com.zentaria.iportal.aty.AtyBase {
}
