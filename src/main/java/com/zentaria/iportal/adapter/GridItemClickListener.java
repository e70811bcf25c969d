package com.zentaria.iportal.adapter;

/* SKEL-P2 */
public interface GridItemClickListener {
}
