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

}
