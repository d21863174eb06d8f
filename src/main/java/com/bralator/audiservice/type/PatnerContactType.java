/*
 * Maps text to one of two contact kinds. It upper-cases the text and checks for the EMAIL name
 * before the PHONE name.
 */
package com.bralator.audiservice.type;

public enum PatnerContactType {

    EMAIL(1, "EMAIL"),
    PHONE(2, "PHONE");

    public int mType;
    public String mName;

    PatnerContactType(int type, String name) {
        mType = type;
        mName = name;
    }

    public static PatnerContactType mapToType(String typeName) {
        // typeName must be non-null because it is upper-cased before any check. Text containing
        // both names, such as "phone or email", yields EMAIL.
        String typeNameUpper = typeName.toUpperCase();

        if (typeNameUpper.contains(EMAIL.toString())){
            return EMAIL;
        }else if (typeNameUpper.contains(PHONE.toString())){
            return PHONE;
        }
        return null;
    }
}
