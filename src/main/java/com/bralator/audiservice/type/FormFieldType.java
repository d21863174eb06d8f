/*
 * Enumerates four form field kinds, each with an integer code and a name. It also picks a kind out
 * of free text by looking for a kind's name inside that text.
 */
package com.bralator.audiservice.type;

public enum FormFieldType {

    EMAIL(1, "EMAIL"),
    PHONE(2, "PHONE"),
    MANDATORY(3, "MANDATORY"),
    PASSWORD(4, "PASSWORD");

    public int type;
    public String name;

    FormFieldType(int type, String name){
        this.type = type;
        this.name = name;
    }

    public final int getType() {
        return type;
    }

    public static FormFieldType mapStrToType(String typesArray) {


        // Null input yields null. Otherwise the text is upper-cased, so "email" and "Email" both
        // match the upper-case names.
        if (typesArray==null) return null;

        String typesArrayUpper = typesArray.toUpperCase();

        // This is a substring test, and the checks run in declaration order with the first hit
        // winning. For example, "password,email" yields EMAIL even though PASSWORD comes first in
        // the text.
        if (typesArrayUpper.contains(EMAIL.toString())){
            return EMAIL;
        }else if (typesArrayUpper.contains(PHONE.toString())){
            return PHONE;
        }else if (typesArrayUpper.contains(MANDATORY.toString())){
            return MANDATORY;
        }else if (typesArrayUpper.contains(PASSWORD.toString())){
            return PASSWORD;
        }

        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
