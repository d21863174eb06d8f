// Stand-in for ksoap2-android's KvmSerializable: own code written from the app's calls.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object written as an element whose children are its indexed properties. */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills info's name, namespace and type for the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    /** Text written after the child elements, or null. */
    String getInnerText();

    void setInnerText(String innerText);
}
