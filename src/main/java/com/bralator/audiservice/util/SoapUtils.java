/*
 * Builds a SOAP 1.1 assistance request from an AciRequest and sends it to a fixed HTTPS endpoint.
 * performAciRequest copies each request field into a SoapObject, using the constant element names
 * below, and wraps it with getSoapSerializationEnvelope. It sends the envelope over the transport
 * from getHttpTransportSE and returns the reply as a string. Any failure along the way yields null
 * instead of an exception.
 */
package com.bralator.audiservice.util;

import com.bralator.audiservice.model.AciRequest;

import java.net.Proxy;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapUtils {
	public static final String REQUEST_TYPE = "tipoRichiestaAssistenza";
	public static final String NOTE = "note";
	public static final String LONGITUDE = "longitudine";
	public static final String LATITUDE = "latitudine";
	public static final String GPS_APPROVAL = "consGPS";
	public static final String APP_CODE = "codApplicazione";
	public static final String PHONE_NUMBER = "numTelefono";
	public static final String PHONE_ID = "codUnivocoTelefono";
	public static final String MODEL = "modello";
	public static final String BRAND = "marca";
	public static final String FRAME = "telaio";
	public static final String PLATE = "targa";
	public static final String SURNAME = "cognome";
	public static final String NAME = "nome";
	public static final String SOAP_ACTION = "RichiestaAssistenzaEsternaDTO";
	public static final String NAMESPACE = "http://impl.assistenza.ws.aciglobal.it";
	/**
	 * Milliseconds: 60 * 1000 = 60000, i.e. 60 seconds; not final, so the value at the moment
	 * getHttpTransportSE runs is the one the transport gets.
	 */
	public static int REQUEST_TIMEOUT = 60 * 1000;

	public static final SoapSerializationEnvelope getSoapSerializationEnvelope(
			SoapObject soapObject) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With implicitTypes set, ksoap2 leaves xsi:type attributes off the serialized properties,
		// and disabling adornments also drops its id/root attributes.
		envelope.implicitTypes = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(soapObject);
		return envelope;
	}
	
	public static HttpTransportSE getHttpTransportSE() {
		HttpTransportSE htpst = new HttpTransportSE(
				Proxy.NO_PROXY,
				"https://assistance-gateway.example/AG_PRJ_IPHONE_ASSISTENZA/services/Assistenza", REQUEST_TIMEOUT);
		// With debug on, the transport keeps requestDump and responseDump strings of the raw XML.
		htpst.debug = true;
		htpst.setXmlVersionTag("<!--?xml version=\"1.0\" encoding= \"UTF-8\" ?-->");
		return htpst;
	}

	public static String performAciRequest(AciRequest req) {
		SoapObject rpcQuery = new SoapObject(NAMESPACE, SOAP_ACTION);
		// Stays null unless the call and the cast below both succeed, so null is the caller's only
		// failure signal.
		String responseString = null;
		// Properties serialize in the order they are added, so this sequence fixes the element
		// order in the request body.
		rpcQuery.addProperty(NAME, req.getName());
		rpcQuery.addProperty(SURNAME, req.getSurname());
		rpcQuery.addProperty(PHONE_NUMBER, req.getPhoneNumber());
		rpcQuery.addProperty(PHONE_ID, req.getPhoneId());
		rpcQuery.addProperty(PLATE, req.getPlate());
		rpcQuery.addProperty(FRAME, req.getFrame());
		rpcQuery.addProperty(BRAND, req.getBrand());
		rpcQuery.addProperty(MODEL, req.getModel());
		rpcQuery.addProperty(APP_CODE, req.getAppCode());
		rpcQuery.addProperty(GPS_APPROVAL, req.getGPSapproval());
		rpcQuery.addProperty(LATITUDE, req.getLat());
		rpcQuery.addProperty(LONGITUDE, req.getLng());
		rpcQuery.addProperty(REQUEST_TYPE, req.getRequestType());
		rpcQuery.addProperty(NOTE, req.getNote());
		SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(rpcQuery);
		HttpTransportSE transportSE = getHttpTransportSE();
		
		try {
			transportSE.call(SOAP_ACTION, envelope);
			// The cast expects a single primitive reply; a complex response throws
			// ClassCastException, which the catch turns into a null return.
			SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
			transportSE.getServiceConnection().getResponseProperties();
			responseString = response.toString();
			Logger.d("SOAP REQUEST ENDED successfully");
		
		} catch (Exception e) {
			// Network errors, SOAP faults and cast failures all end here and are only printed.
			e.printStackTrace();
		}

		return responseString;
	}
}
