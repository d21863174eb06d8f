/*
 * Maps the guid type of the given namespace to java.util.UUID for ksoap2. After register adds the
 * mapping to an envelope, such elements are read as UUIDs and UUIDs are written as their text.
 */
package com.bralator.audiservice.util.soap;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class VOAMarshalGuid implements Marshal {

	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException {
		// Text that is not in UUID form makes fromString throw IllegalArgumentException.
		return UUID.fromString(parser.nextText());
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		writer.text(obj.toString());
	}

	public void register(SoapSerializationEnvelope cm) {
		cm.addMapping("http://microsoft.com/wsdl/types/", "guid", UUID.class, this);
	}
}
