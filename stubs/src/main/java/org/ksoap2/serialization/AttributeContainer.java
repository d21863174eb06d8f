// Stand-in for ksoap2-android's AttributeContainer: own code written from the app's calls.
package org.ksoap2.serialization;

/** Base class of the serializable objects (the app uses it only as a superclass). */
public class AttributeContainer {
}
