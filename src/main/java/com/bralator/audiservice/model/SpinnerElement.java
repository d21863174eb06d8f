package com.bralator.audiservice.model;

/**
 * A choice of a spinner, read from an "id-name" string.
 */
public class SpinnerElement {

    private int elementId;
    private String elementValue;

    public SpinnerElement(int elementId, String elementValue) {
        this.elementId = elementId;
        this.elementValue = elementValue;
    }

    public int getElementId() {
        return elementId;
    }

    public String getElementValue() {
        return elementValue;
    }
}
