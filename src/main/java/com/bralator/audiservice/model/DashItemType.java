package com.bralator.audiservice.model;

/**
 * The shape of a dashboard tile: a square or a rectangle spanning the whole row.
 */
public enum DashItemType {

    SQUARE(0, "SQUARE"),
    RECT(1, "RECT");

    public int mType;
    public String mName;

    DashItemType(int type, String name) {
        mType = type;
        mName = name;
    }

    public int toIntegerValue() {
        return mType;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static DashItemType mapToType(String typeName) {
        if (typeName == null) {
            return null;
        } else if (typeName.equalsIgnoreCase(SQUARE.toString())) {
            return SQUARE;
        } else if (typeName.equalsIgnoreCase(RECT.toString())) {
            return RECT;
        }
        return null;
    }
}
