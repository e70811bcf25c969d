package com.zentaria.iportal.view;

/* SKEL-P2 */
public class GifDownloader {
}
