/*
 * Sends a SOAP 1.1 request with fixed app, distance and location parameters to a dealer-search
 * endpoint through ksoap2, then reads the response as a SoapObject. Failures are caught and their
 * message logged, and the method returns an empty string either way.
 */
package com.bralator.audiservice.network;

import com.bralator.audiservice.util.Logger;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches data from a web API that answers in SOAP
 */

public class SoapUtils {

    public static String getPatnerList(){
        final String NAMESPACE = "https://dealersearch.example";
        final String URL = "https://dealersearch.example/xml";
        final String METHOD_NAME = "xml";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo appProp = new PropertyInfo();
        appProp.setName("app");
        appProp.setValue("audi-ita");
        appProp.setNamespace(NAMESPACE);
        request.addProperty(appProp);

        PropertyInfo distanceProp = new PropertyInfo();
        distanceProp.setName("distance");
        distanceProp.setValue("50");
        distanceProp.setNamespace(NAMESPACE);
        request.addProperty(distanceProp);

        PropertyInfo locationProp = new PropertyInfo();
        locationProp.setName("location");
        locationProp.setValue("45.383269,10.992448");
        locationProp.setNamespace(NAMESPACE);
        request.addProperty(locationProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // implicitTypes leaves xsi:type attributes off the serialized parameters.
        envelope.implicitTypes = true;
        envelope.bodyOut = request;

        HttpTransportSE httpTransport = null;

        try {

            httpTransport = new HttpTransportSE(URL);
            // With debug set, the transport keeps raw request and response dumps.
            httpTransport.debug = true;

            // This is a blocking network call that uses the URL as the SOAP action; on Android it
            // must run off the main thread.
            httpTransport.call(URL, envelope);

            // A fault or a non-object response throws here and lands in the catch below.
            SoapObject response = (SoapObject) envelope.getResponse();
            Logger.d("debug");

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return "";
    }
}
