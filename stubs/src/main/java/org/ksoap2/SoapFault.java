// Stand-in for ksoap2-android's SoapFault: own code written from the app's calls.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A SOAP 1.1 Fault read from an answer's Body; the app reads its faultstring. */
public class SoapFault extends IOException {

    public String faultstring;

    /** Starts on the Fault start tag, ends on its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("faultstring")) faultstring = parser.nextText();
            else SoapEnvelope.skip(parser);
        }
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
