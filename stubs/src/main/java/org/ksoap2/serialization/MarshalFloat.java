// Stand-in for ksoap2-android's MarshalFloat: own code written from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** xsd:float, xsd:double and xsd:decimal as Float, Double and BigDecimal. */
public class MarshalFloat implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        String text = parser.nextText().trim();
        if (name.equals("float")) return Float.valueOf(text);
        if (name.equals("double")) return Double.valueOf(text);
        // Any other name gives a BigDecimal here; ksoap2 reads only decimal that way and throws
        // for any other name.
        return new BigDecimal(text);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "float", Float.class, this);
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
        envelope.addMapping(envelope.xsd, "decimal", BigDecimal.class, this);
    }
}
