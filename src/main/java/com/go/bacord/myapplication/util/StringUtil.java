package com.go.bacord.myapplication.util;

public class StringUtil {
	/**
	 * Returns true for null or a zero-length string; blank text such as " " counts as not empty.
	 */
	public static boolean isEmpty(String str){
		if(str == null || str=="" || str.isEmpty()){
			return true;
		}
		return false;
	}

	/**
	 * Puts a backslash before \ ; , : and " so that a MATMSG or WIFI field keeps them as text.
	 */
	public static String escapeField(String str){
		return str.replaceAll("([\\\\;,:\"])", "\\\\$1");
	}

}
