package com.zentaria.iportal.view.xiaoxiao.htmltextview;

/* SKEL-P2 */
public abstract class NumberSpan extends android.text.style.BulletSpan {
}
