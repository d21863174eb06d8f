// Stand-in for ksoap2-android's HeaderProperty: own code written from the app's calls.
package org.ksoap2;

/** An HTTP header sent with a request or received with an answer. */
public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
