/*
 * Extends the ksoap2 envelope to write and read the DTO types of this package. Construction turns
 * on implicit types, drops adornments and registers marshals for GUIDs and floats. writeProperty
 * decides when to emit an xsi:type attribute, using the static classNames map, which keys each
 * class by namespace and type name joined with ^^. get uses the same map to pick which DTO class
 * to build from a received SoapObject. GetExceptionDetail, GetSoapObject and GetHeader turn kDOM
 * elements into SoapObject or SoapPrimitive values by writing them out and parsing them again.
 */
package com.bralator.audiservice.util.soap;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class VOAExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
		
  public VOAExtendedSoapSerializationEnvelope() {
    // Defaults to SOAP 1.1.
    this(VER11);
  }
  
  public VOAExtendedSoapSerializationEnvelope(int soapVersion) {
    super(soapVersion);
    
    implicitTypes = true;
    setAddAdornments(false);
	new VOAMarshalGuid().register(this);
	new MarshalFloat().register(this);
  }

  
 
/**
 * A null or nil value gets only a nil attribute, called nil from SOAP 1.2 on and null before.
 * Multi-ref properties, and objects whose getInfo result has a third entry, go to the base writer.
 * For the rest, an xsi:type is added when implicit types are off, or when the runtime class
 * differs from the declared type and the value is neither a Vector nor declared as String.
 */
@Override
	public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
		
		if (obj != null && obj != SoapPrimitive.NullNilElement) {
			Object[] qName = getInfo(null, obj);
			if (type.multiRef || qName[2] != null) {
				super.writeProperty(writer, obj, type);
			} else {
				if (!implicitTypes || obj.getClass() != type.type
						&& !(obj instanceof Vector) && type.type != String.class) {
					String key = VOAHelper.getKeyByValue(classNames, obj.getClass());
					if (key != null) {
						// Example: the key "ns^^EsitoDTO" splits into namespace ns and type
						// EsitoDTO and is written as prefix:EsitoDTO; getPrefix with true declares
						// a new prefix when none is bound.
						String[] parts = key.split("\\^\\^");
						String prefix = writer.getPrefix(parts[0], true);
						writer.attribute(xsi, TYPE_LABEL, prefix + ":" + parts[1]);						
					}
					else if (type.type instanceof String) {
							String prefix = writer.getPrefix(xsd, true);
							String val = (String) type.type;
							String[] parts = val.split("\\^\\^");
							if (parts.length == 2) {
								prefix = writer.getPrefix(parts[0], true);
								val = parts[1];
							}
							writer.attribute(xsi, TYPE_LABEL, prefix + ":" + val);
						} else {
							// As a fallback, uses the declared namespace with the simple name of
							// the runtime class.
							String prefix = writer.getPrefix(type.namespace, true);
							writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
						}
					}
				writeElement(writer, obj, type, qName[3]);
			}
		} else {
			writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
		}
	}
  
  			/**
  			 * This static map is shared by every envelope. The get method builds its keys in the
  			 * same namespace^^name form, so both places must stay in step.
  			 */
  			public static HashMap<String, Class> classNames = new HashMap<String, Class>();
			static {
				classNames.put("http://bean.assistenza.aciglobal.it^^RichiestaAssistenzaEsternaDTO", VOARichiestaAssistenzaEsternaDTO.class);
				classNames.put("http://bean.assistenza.aciglobal.it^^EsitoDTO", VOAEsitoDTO.class);
			}
			public static final String TYPE_LABEL = "type";
			public static final int QNAME_NAMESPACE = 0;
		



public SoapObject GetExceptionDetail(Element __detail,
			String namespace, String url) {
		
		// indexOf gives -1 when no child has that namespace and name, and the method then returns
		// null.
		int i = __detail.indexOf(namespace, url, 0);
		if (i > -1) {
			return GetSoapObject(__detail.getElement(i));			
		}
		return null;	
			
		}

/**
 * Writes the element to text and parses it again with namespace processing, so that
 * readSerializable can fill a SoapObject named after the element. Any failure is printed and null
 * is returned.
 */
public SoapObject GetSoapObject(Element element) {
		try {
			XmlSerializer xms = XmlPullParserFactory.newInstance().newSerializer();
			StringWriter sw = new StringWriter();
			xms.setOutput(sw);
			element.write(xms);
			xms.flush();
			XmlPullParser xmlParser = new KXmlParser();
			xmlParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
			xmlParser.setInput(new StringReader(sw.toString()));
			// readSerializable needs the parser to be on the element's start tag.
			xmlParser.nextTag();
			SoapObject soapObject = new SoapObject(element.getNamespace(), element.getName());
			readSerializable(xmlParser, soapObject);
			return soapObject;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}



public Object GetHeader(Element header) {
	// An element whose first child is text becomes a primitive; any other element is parsed as a
	// structured object.
	if (header.getText(0) != null)
		return new SoapPrimitive(header.getNamespace(), header.getName(), header.getText(0));
	else
		return GetSoapObject(header);
}

@SuppressWarnings({ "rawtypes", "unchecked" })
public Object get(Object outObj, Class type) {
		
		try {
			if (outObj == null)
				return null;
			
			if (outObj instanceof Vector) {
				return type.getConstructor(Object.class, VOAExtendedSoapSerializationEnvelope.class).newInstance(outObj, this);
			} 			
			else {
				if (outObj instanceof SoapObject) {
					String key = String.format("%s^^%s",	((SoapObject) outObj).getNamespace(), ((SoapObject) outObj).getName());
					if (classNames.containsKey(key))
						type = classNames.get(key);
				}
				
				return type.getConstructor(Object.class, VOAExtendedSoapSerializationEnvelope.class).newInstance(outObj, this);
			}
		} catch (Exception ex) {		
			ex.printStackTrace();
		}		
		return null;	
}
				
}
