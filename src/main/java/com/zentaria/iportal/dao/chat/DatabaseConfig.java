/*
 * Holds a private database file name constant and has no behavior.
 */
package com.zentaria.iportal.dao.chat;

public class DatabaseConfig {

	private static final String dbName = "iportal.db";
	
	public DatabaseConfig(){
		
	}
	
}
