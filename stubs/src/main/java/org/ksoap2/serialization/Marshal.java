// Stand-in for ksoap2-android's Marshal: own code written from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Reads and writes the text of one XML schema type as a Java object. */
public interface Marshal {

    /** Starts on the element's start tag, ends on its end tag. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Registers this marshal's types with the envelope (addMapping). */
    void register(SoapSerializationEnvelope envelope);
}
