/*
 * The key name under which the selected theme id is put into intents.
 */
package com.zentaria.iportal.send.blessings.delegate;

/**
 * 发贺卡主题
 * 
 */
public enum SendThemeData {
	ThemeID;
}
