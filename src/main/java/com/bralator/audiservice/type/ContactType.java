/*
 * Maps category names to a fixed set of contact categories. Each category carries a numeric code,
 * a name that toString returns and an Italian display title that getTitle returns. mapToType turns
 * a string back into a constant by comparing it, ignoring case, with those names.
 */
package com.bralator.audiservice.type;

public enum ContactType {

    ROAD_ASSISTANCE(1, "ROAD_ASSISTANCE", "Servizio Assistenza Stradale"),
    FAILURE(2, "FAILURE","In caso di guasto"),
    ACCIDENT(3, "ACCIDENT","In caso di incidente"),
    USEFUL_NUMBERS(4, "USEFUL_NUMBERS","Numeri utili"),
    ECO_DRIVING(5, "ECO_DRIVING","Guida ecologica"),
    LIGHTS(6, "LIGHTS","Luci Cruscotto"),
    ACCESSORIES(8, "ACCESSORIES","Accessori"),
    MOBILITA(9, "MOBILITA","Info servizio mobilit\u00e0"),
    /**
     * Numeric codes do not follow declaration order: VIDEO carries 7 yet is declared after
     * ACCESSORIES (8) and MOBILITA (9), so ordinal() and mType differ.
     */
    VIDEO(7, "VIDEO","Video");

    public int mType;
    public String mName;
    public String mDescription;

    ContactType(int type, String name, String description) {
        mType = type;
        mName = name;
        mDescription = description;
    }

    @Override
    public String toString() {
        return mName;
    }

    public String getTitle(){
        return mDescription;
    }

    /**
     * The comparison is whole-string equality ignoring case, so 'failure' yields FAILURE while
     * 'FAILURE_X' matches nothing; null or unmatched input returns null.
     */
    public static ContactType mapToType(String catName){
        if (catName == null) {
            return null;
        }else if (catName.equalsIgnoreCase(ROAD_ASSISTANCE.toString())){
            return ROAD_ASSISTANCE;
        }else if (catName.equalsIgnoreCase(FAILURE.toString())){
            return FAILURE;
        }else if (catName.equalsIgnoreCase(ACCIDENT.toString())){
            return ACCIDENT;
        }else if (catName.equalsIgnoreCase(USEFUL_NUMBERS.toString())){
            return USEFUL_NUMBERS;
        }else if (catName.equalsIgnoreCase(ECO_DRIVING.toString())){
            return ECO_DRIVING;
        }else if (catName.equalsIgnoreCase(LIGHTS.toString())){
            return LIGHTS;
        }else if (catName.equalsIgnoreCase(VIDEO.toString())){
            return VIDEO;
        }else if (catName.equalsIgnoreCase(ACCESSORIES.toString())){
            return ACCESSORIES;
        }else if (catName.equalsIgnoreCase(MOBILITA.toString())){
            return MOBILITA;
        }
        return null;
    }

}
