// Stand-in for ksoap2-android's HttpTransportSE: own code written from the app's calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** SOAP 1.1 over HTTP(S) with HttpURLConnection: a POST with the SOAPAction header. */
public class HttpTransportSE extends Transport {

    protected Proxy proxy;
    protected List<HeaderProperty> responseHeaders = new ArrayList<>();

    public HttpTransportSE(String url) {
        this(null, url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this(null, url, timeout);
    }

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        super(url, timeout);
        this.proxy = proxy;
    }

    @Override
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        byte[] request = createRequestData(envelope);
        requestDump = debug ? new String(request, "UTF-8") : null;
        responseDump = null;
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("SOAPAction", soapAction);
        // No User-Agent or Accept-Encoding: gzip header is sent here, unlike ksoap2, so the answer
        // is read as plain bytes.
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        if (headers != null) {
            for (Object h : headers) connection.setRequestProperty(((HeaderProperty) h).getKey(), ((HeaderProperty) h).getValue());
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                for (String value : e.getValue()) responseHeaders.add(new HeaderProperty(e.getKey(), value));
            }
            // an error answer may still carry a SOAP Fault: it is read like any other answer
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) throw new IOException("HTTP request failed, HTTP status: " + status);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            if (debug) responseDump = body.toString("UTF-8");
            parseResponse(envelope, new ByteArrayInputStream(body.toByteArray()));
        } finally {
            connection.disconnect();
        }
        return responseHeaders;
    }

    public ServiceConnection getServiceConnection() {
        // Only answers with the last call's headers; ksoap2 returns a ServiceConnectionSE that
        // opens a connection to the url.
        return new ServiceConnection() {
            @Override
            public List getResponseProperties() {
                return responseHeaders;
            }
        };
    }
}
