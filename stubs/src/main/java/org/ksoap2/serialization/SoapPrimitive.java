// Stand-in for ksoap2-android's SoapPrimitive: own code written from the app's calls.
package org.ksoap2.serialization;

/** An element read from an answer that holds only text (the app reads its name and text, not its namespace). */
public class SoapPrimitive {

    /** Value of a property written as an empty element with xsi:null/nil="true". */
    public static final Object NullNilElement = new Object();

    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
