/*
 * Reads a result record holding an error code, an error description and an integer status from a
 * parsed SOAP object, and exposes the same three fields to ksoap2 by index so they can be written
 * back out. The constructor pulls each field by name, taking the text of a SoapPrimitive or a
 * value that is already typed. getProperty and getPropertyInfo share one index order (0 errorCode,
 * 1 errorDescription, 2 esito), and getPropertyCount bounds that range.
 */
package com.bralator.audiservice.util.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VOAEsitoDTO extends AttributeContainer  implements KvmSerializable {
		    
    public String errorCode;
    
    public String errorDescription;
    
    /**
     * Starts at 0 so it is non-null when the response lacks the property or carries it as some
     * other type.
     */
    public Integer esito = 0;
	    
    public VOAEsitoDTO() {}
	/**
	 * The envelope's get method calls this (Object, envelope) signature by reflection. A null
	 * input leaves every field at its default, and a property that is absent leaves its field
	 * unchanged.
	 */
	public VOAEsitoDTO(Object inObj,VOAExtendedSoapSerializationEnvelope __envelope)
	{
      if (inObj == null)
		return;
      SoapObject __result=(SoapObject)inObj;
       if (__result.hasProperty("errorCode"))
       {
	     Object __obj = __result.getProperty("errorCode");        	                            
         // The class is matched exactly, so a subclass of SoapPrimitive falls through to the
         // String check and is then ignored.
         if (__obj!=null && __obj.getClass().equals(SoapPrimitive.class))
         {
          SoapPrimitive primitive =(SoapPrimitive) __obj;
          if (primitive.toString()!=null)
           errorCode=primitive.toString();
	     }
         else if (__obj!=null && (__obj instanceof String))
        	 errorCode= (String)__obj;
	   }
       if (__result.hasProperty("errorDescription"))
       {
 	     Object __obj = __result.getProperty("errorDescription");        	                            
         if (__obj!=null && __obj.getClass().equals(SoapPrimitive.class))
         {
          SoapPrimitive primitive =(SoapPrimitive) __obj;
          if (primitive.toString()!=null)
        	  errorDescription=primitive.toString();
         }
         else if (__obj!=null && (__obj instanceof String))
        	 errorDescription= (String)__obj;
	   }	   
       if (__result.hasProperty("esito"))
       {
	     Object __obj = __result.getProperty("esito");        	                            
         if (__obj!=null && __obj.getClass().equals(SoapPrimitive.class))
         {
          SoapPrimitive primitive =(SoapPrimitive) __obj;
          // Text that is not numeric, such as an empty element, makes parseInt throw; nothing here
          // catches it, so get prints the error and returns null.
          if (primitive.toString()!=null)
        	  esito=Integer.parseInt(primitive.toString());
	     }
         else if (__obj!=null && (__obj instanceof Integer))
        	 esito= (Integer)__obj;
	   }
	}
	@Override
	public Object getProperty(int index) {
		if (index == 0){
	        Object retObj = errorCode;
	        // A null string becomes the nil marker, so writeProperty writes a nil attribute for it
	        // instead of an element.
	        if (retObj==null)
	        	retObj=SoapPrimitive.NullNilElement;
	        return retObj;
		}
		if (index == 1){
	        Object retObj = errorDescription;
	        if (retObj==null)
	        	retObj=SoapPrimitive.NullNilElement;
	        return retObj;
		}
		if (index == 2){
	        return esito;
		}
		// Any index outside 0 to 2 gives null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {    	
    	if (index==0)
    	{
      	  info.type = PropertyInfo.STRING_CLASS;
          info.name = "errorCode";
          // An empty namespace writes the element name unqualified.
          info.namespace= "";
    	}
    	if (index==1)
    	{
         	  info.type = PropertyInfo.STRING_CLASS;
              info.name = "errorDescription";
              info.namespace= "";
    	}
    	if (index==2)
    	{
         	  info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "esito";
              info.namespace= "";
    	}
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public void setInnerText(String s) {

	}

	@Override
	public String getInnerText() {

		return null;
	}
	    
}
