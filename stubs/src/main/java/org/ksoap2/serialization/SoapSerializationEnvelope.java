// Stand-in for ksoap2-android's SoapSerializationEnvelope: own code written from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes bodyOut (a SoapObject or KvmSerializable) as the Body's element, its properties as child elements,
 * and reads the Body of an answer into bodyIn: a SoapFault, or SoapObject (element with children) /
 * SoapPrimitive (text-only element) trees; typed values with a registered Marshal come back as Java objects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When false, every written element gets an xsi:type attribute. */
    public boolean implicitTypes;
    /** When true, the body element gets id="o0" and c:root="1". */
    protected boolean addAdornments = true;
    /** Class -> {namespace, type name, null (no multiRef ids here), Marshal or null}. */
    protected HashMap<Class, Object[]> classToQName = new HashMap<>();
    /** "namespace^^name" of an xsi:type -> Marshal that reads it. */
    protected HashMap<String, Marshal> qNameToMarshal = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        classToQName.put(clazz, new Object[]{namespace, name, null, marshal});
        if (marshal != null) qNameToMarshal.put(namespace + "^^" + name, marshal);
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** The first child of the answer's body element (or the body element itself if it has none). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (bodyIn instanceof KvmSerializable) {
            KvmSerializable ks = (KvmSerializable) bodyIn;
            return ks.getPropertyCount() == 0 ? null : ks.getProperty(0);
        }
        return bodyIn;
    }

    /** {namespace, type name, null, Marshal or null} for a type (a Class or SoapObject) or else for instance. */
    public Object[] getInfo(Object type, Object instance) {
        if (type == null) type = instance instanceof SoapObject ? instance : instance.getClass();
        if (type instanceof SoapObject) {
            return new Object[]{((SoapObject) type).getNamespace(), ((SoapObject) type).getName(), null, null};
        }
        Object[] qName = classToQName.get(type);
        if (qName != null) return qName;
        String name = type == String.class ? "string" : type == Integer.class ? "int" : type == Long.class ? "long"
                : type == Boolean.class ? "boolean" : "anyType";
        return new Object[]{xsd, name, null, null};
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut == null) return;
        Object[] qName = getInfo(null, bodyOut);
        writer.startTag((String) qName[0], (String) qName[1]);
        if (addAdornments) {
            writer.attribute(null, "id", "o0");
            writer.attribute(ENC, "root", "1");
        }
        writeElement(writer, bodyOut, null, qName[3]);
        writer.endTag((String) qName[0], (String) qName[1]);
    }

    /** Writes the properties of obj as child elements, then its inner text. */
    public void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, null, info);
            writer.startTag(info.namespace, info.name);
            writeProperty(writer, obj.getProperty(i), info);
            writer.endTag(info.namespace, info.name);
        }
        if (obj.getInnerText() != null) writer.text(obj.getInnerText());
    }

    /** Writes the attributes and content of an element whose start tag is already written. */
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        Object[] qName = getInfo(null, obj);
        if (!implicitTypes) {
            writer.attribute(xsi, "type", writer.getPrefix((String) qName[0], true) + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    /** Writes the content of an element: through its Marshal, as child elements, or as text. */
    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal)
            throws IOException {
        if (marshal != null) ((Marshal) marshal).writeInstance(writer, element);
        else if (element instanceof KvmSerializable) writeObjectBody(writer, (KvmSerializable) element);
        else writer.text(element.toString());
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("Fault") && ENV.equals(parser.getNamespace())) {
                SoapFault fault = new SoapFault();
                fault.parse(parser);
                bodyIn = fault;
            } else {
                Object element = read(parser);
                if (bodyIn == null) bodyIn = element;
            }
        }
    }

    /** Reads the element at the parser's start tag; ends on its end tag. */
    protected Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("true".equals(parser.getAttributeValue(xsi, "nil")) || "true".equals(parser.getAttributeValue(xsi, "null"))) {
            skip(parser);
            return null;
        }
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            String typeNamespace = parser.getNamespace(colon < 0 ? null : type.substring(0, colon));
            String typeName = type.substring(colon + 1);
            Marshal marshal = qNameToMarshal.get(typeNamespace + "^^" + typeName);
            if (marshal != null) return marshal.readInstance(parser, typeNamespace, typeName, null);
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) == XmlPullParser.TEXT) text.append(parser.getText());
        if (event == XmlPullParser.END_TAG) return new SoapPrimitive(namespace, name, text.toString());
        SoapObject object = new SoapObject(namespace, name);
        readChild(parser, object);
        readSerializable(parser, object);
        return object;
    }

    /** Reads the child elements after the parser's position into obj, up to the enclosing end tag. */
    protected void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        while (parser.nextTag() != XmlPullParser.END_TAG) readChild(parser, obj);
    }

    private void readChild(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        PropertyInfo info = new PropertyInfo();
        info.namespace = parser.getNamespace();
        info.name = parser.getName();
        info.value = read(parser);
        if (info.value != null) info.type = info.value.getClass();
        obj.addProperty(info);
    }
}
