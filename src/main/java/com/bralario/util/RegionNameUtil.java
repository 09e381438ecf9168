package com.bralario.util;

public class RegionNameUtil {
    // Drops the last character of the second name if it is a county, otherwise of the first name
    public static String trimSuffix(String firstName, String secondName){
        // Example: trimSuffix("X市", "Y县") returns "Y". An empty chosen name throws.
        if(secondName.contains("县")){
            return secondName.substring(0, secondName.length() - 1);
        }
        return firstName.substring(0, firstName.length() - 1);
    }
}
