/*
 * Name keys for the three song slots and for the saved song list.
 */
package com.zentaria.iportal.send.blessings.delegate;

/**
 * 发贺卡Music
 * 
 */
public enum SendMusicData {
	SEND_MUSIC_DATA, FirstMusic, SecondMusic, ThirdMusic;
}
