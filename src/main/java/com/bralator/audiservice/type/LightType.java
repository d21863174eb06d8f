/*
 * Classifies a light by finding a colour name in a string, and pairs each colour with a hex colour
 * string that getColor returns.
 */
package com.bralator.audiservice.type;

public enum LightType {

    RED(1, "RED", "#ca0033"),
    YELLOW(2, "YELLOW","#feeca6"),
    GREEN(3, "GREEN","#98d4b0"),
    BLACK(5, "BLACK","#000000"),
    BLUE(4, "BLUE","#9798fd");

    public int mType;
    public String mName;
    public String mColor;

    LightType(int type, String name, String color) {
        mType = type;
        mName = name;
        mColor = color;
    }

    /**
     * Matches by substring on the upper-cased input in the order RED, YELLOW, GREEN, BLUE, BLACK,
     * so the first hit wins: 'light_red_green' returns RED. A null argument throws at toUpperCase,
     * and no match returns null.
     */
    public static LightType mapToType(String dataName) {
        String typeNameUpper = dataName.toUpperCase();

        if (typeNameUpper.contains(RED.toString())){
            return RED;
        }else if (typeNameUpper.contains(YELLOW.toString())){
            return YELLOW;
        }else if (typeNameUpper.contains(GREEN.toString())){
            return GREEN;
        }else if (typeNameUpper.contains(BLUE.toString())){
            return BLUE;
        }else if (typeNameUpper.contains(BLACK.toString())){
            return BLACK;
        }
        return null;
    }

    @Override
    public String toString() {
        return mName;
    }

    public String getColor(){
        return mColor;
    }
}
