package com.bralator.audiservice.model;

/**
 * The shape of a dashboard tile: a square or a rectangle spanning the whole row.
 */
public enum DashItemType {

    SQUARE,
    RECT;

    public int toIntegerValue() {
        return ordinal();
    }

    public static DashItemType mapToType(String typeName) {
        for (DashItemType type : values()) {
            if (type.name().equalsIgnoreCase(typeName)) {
                return type;
            }
        }
        return null;
    }
}
