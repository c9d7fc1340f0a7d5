/*
 * Four content kinds; equals(String) matches a kind's name ignoring case, so TEXT matches "text".
 */
package com.solnoro.miaowu.data;

public enum ContentType{
	HTML,
	URL,
	TEXTIMG,
	TEXT;
	
	public boolean equals(String type){
		return this.name().equalsIgnoreCase(type);
	}
}
