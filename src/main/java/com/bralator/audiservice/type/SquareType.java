/*
 * Maps a free-form string to one of fourteen categories, each carrying a numeric code and a name
 * that toString returns. mapToType upper-cases the input and looks for each name as a substring.
 * For several categories it also looks for upper-cased text such as R.id.nav_failure. It returns
 * the first hit in a fixed order, or null.
 */
package com.bralator.audiservice.type;

public enum SquareType {

    PATNER(1, "PATNER"),
    ASSISTENCE(2, "ASSISTENCE"),
    FAILURE(3, "FAILURE"),
    CONTACTS(4, "CONTACTS"),
    WHERE_PARK(5, "WHERE_PARK"),
    DEADLINE(6, "DEADLINE"),
    ACCESSORIES(7, "ACCESSORIES"),
    /**
     * Its name, FAILURE_ACTIVE, differs from the constant, and mapToType searches for the name.
     */
    FAILURE_DRILL_ACTIVE(8, "FAILURE_ACTIVE"),
    FAILURE_DRILL_PASSIVE(9, "FAILURE_PASSIVE"),
    FAILURE_SMOKE_ACTIVE(10, "FAILURE_SMOKE_ACTIVE"),
    FAILURE_SMOKE_PASSIVE(11, "FAILURE_SMOKE_PASSIVE"),
    FAILURE_INACTIVE(12, "FAILURE_INACTIVE"),
    EMERGENCY_NUMBER(13, "EMERGENCY_NUMBER"),
    PROMOTIONS(14, "PROMOTIONS");

    public int mType;
    public String mName;

    SquareType(int type, String name) {
        mType = type;
        mName = name;
    }

    /**
     * The argument must not be null, since toUpperCase is called on it.
     */
    public static SquareType mapToType(String catName) {
        String catNameUpper = catName.toUpperCase();
        if (catNameUpper.contains(PATNER.toString()) || catNameUpper.contains("R.id.nav_patner".toUpperCase())){
            return PATNER;
        }else if (catNameUpper.contains(ASSISTENCE.toString()) || catNameUpper.contains("R.id.nav_roadassistance".toUpperCase())){
            return ASSISTENCE;
        }else if ((catNameUpper.contains(FAILURE.toString()) && !catNameUpper.contains(FAILURE + "_")) || catNameUpper.contains("R.id.nav_failure".toUpperCase())){
            return FAILURE;
        }else if (catNameUpper.contains(CONTACTS.toString()) || catNameUpper.contains("R.id.nav_contacts".toUpperCase())){
            return CONTACTS;
        }else if (catNameUpper.contains(WHERE_PARK.toString()) || catNameUpper.contains("R.id.nav_whereparked".toUpperCase())){
            return WHERE_PARK;
        }else if (catNameUpper.contains(DEADLINE.toString()) || catNameUpper.contains("R.id.nav_deadline".toUpperCase())){
            return DEADLINE;
        }else if (catNameUpper.contains(ACCESSORIES.toString()) || catNameUpper.contains("R.id.nav_accessories".toUpperCase())){
            return ACCESSORIES;
        }else if (catNameUpper.contains(FAILURE_DRILL_ACTIVE.toString())){
            return FAILURE_DRILL_ACTIVE;
        }else if (catNameUpper.contains(FAILURE_DRILL_PASSIVE.toString())){
            return FAILURE_DRILL_PASSIVE;
        }else if (catNameUpper.contains(FAILURE_SMOKE_ACTIVE.toString())){
            return FAILURE_SMOKE_ACTIVE;
        }else if (catNameUpper.contains(FAILURE_SMOKE_PASSIVE.toString())){
            return FAILURE_SMOKE_PASSIVE;
        }else if (catNameUpper.contains(FAILURE_INACTIVE.toString())){
            return FAILURE_INACTIVE;
        }else if (catNameUpper.contains(EMERGENCY_NUMBER.toString())){
            return EMERGENCY_NUMBER;
        }else if (catNameUpper.contains(PROMOTIONS.toString()) || catNameUpper.contains("R.id.nav_promotion".toUpperCase())){
            return PROMOTIONS;
        }
        return null;
    }

    @Override
    public String toString() {
        return mName;
    }
}
