/*
 * Defines eight form element types, each with an integer code equal to its declaration position
 * and a name. A constant can be looked up from either its name or its code. Both lookups return
 * null for unknown input rather than throwing. toString returns the stored name, which the name
 * lookup compares against.
 */
package com.bralator.audiservice.type;

public enum FormType {
    SPINNER(0, "SPINNER"),
    SWITCH(1,"SWITCH"),
    BUTTON(2, "BUTTON"),
    RADIO_BUTTON(3, "RADIO_BUTTON"),
    CHECKBOX(4, "CHECKBOX"),
    TEXTFIELD(5, "TEXTFIELD"),
    HEADER(6, "HEADER"),
    COMPLEX(7, "COMPLEX");

    public int mType;
    public String mName;

    FormType(int type, String name) {
        mType = type;
        mName = name;
    }

    /**
     * Compares the whole string ignoring case, so "textfield" gives TEXTFIELD but "my textfield"
     * gives null. A null typeName yields null.
     */
    public static FormType mapToType(String typeName) {
        if (typeName == null) {
            return null;
        }else if (typeName.equalsIgnoreCase(SPINNER.toString())){
            return SPINNER;
        }else if (typeName.equalsIgnoreCase(SWITCH.toString())){
            return SWITCH;
        }else if (typeName.equalsIgnoreCase(BUTTON.toString())){
            return BUTTON;
        }else if (typeName.equalsIgnoreCase(RADIO_BUTTON.toString())){
            return RADIO_BUTTON;
        }else if (typeName.equalsIgnoreCase(CHECKBOX.toString())){
            return CHECKBOX;
        }else if (typeName.equalsIgnoreCase(COMPLEX.toString())){
            return COMPLEX;
        }else if (typeName.equalsIgnoreCase(TEXTFIELD.toString())){
            return TEXTFIELD;
        }else if (typeName.equalsIgnoreCase(HEADER.toString())){
            return HEADER;
        }
        return null;
    }

    public static FormType mapToType(int formTypeInt) {

        // The cases follow the constructor codes, so 5 gives TEXTFIELD. Any value outside 0 to 7,
        // including negatives, falls through to null.
        switch (formTypeInt){

            case 0:
                return SPINNER;

            case 1:
                return SWITCH;

            case 2:
                return BUTTON;

            case 3:
                return RADIO_BUTTON;

            case 4:
                return CHECKBOX;

            case 5:
                return TEXTFIELD;

            case 6:
                return HEADER;

            case 7:
                return COMPLEX;

        }

        return null;
    }

    /**
     * Returns the same code that mapToType(int) accepts, so getValue and that lookup round-trip.
     */
    public int getValue(){
        return mType;
    }

    @Override
    public String toString() {
        return mName;
    }
}
