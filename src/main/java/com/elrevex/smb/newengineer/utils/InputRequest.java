/*
 * Contract for a check that reports whether a string has the expected format.
 */
package com.elrevex.smb.newengineer.utils;

public interface InputRequest {

	boolean isCurrectFormat(String str);
	
}
