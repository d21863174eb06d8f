/*
 * Client for the richiestaAssistenza SOAP operation, with a blocking call and an AsyncTask
 * variant. execute opens a transport chosen from url, asks a VOAIWcfMethod for the envelope, and
 * sends it. It logs the raw dumps when enableLogging is set, then either turns a SoapFault into an
 * Exception or passes the body to ProcessResult. ProcessResult uses getResult to pull out the
 * named return element. The async path runs the blocking call on a background thread and reports
 * through callback: Starting before the call and Completed after it, with a VOAOperationResult
 * holding either the value or the exception.
 */
package com.bralator.audiservice.util.soap;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

public class VOAAssistenzaSoapBinding {

	public VOAIServiceEvents callback;

	public VOAAssistenzaSoapBinding() {
	}

	public VOAAssistenzaSoapBinding(VOAIServiceEvents callback) {
		this.callback = callback;
	}

	public VOAAssistenzaSoapBinding(VOAIServiceEvents callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	public VOAAssistenzaSoapBinding(VOAIServiceEvents callback, String url, int timeout) {
		this.callback = callback;
		this.url = url;
		this.timeOut = timeout;
	}

	/**
	 * Field initializers run before the constructor bodies, so a url passed to a constructor
	 * replaces this value; otherwise the system property audiservice.aci.url, if set, overrides
	 * the built-in endpoint.
	 */
	public String url = System.getProperty("audiservice.aci.url", "https://assistance-gateway.example/AG_PRJ_IPHONE_ASSISTENZA/services/Assistenza");
	public int timeOut = 60000;
	public boolean enableLogging;
	/**
	 * When null, the transport call sends no extra HTTP headers.
	 */
	public List<HeaderProperty> httpHeaders;

	public Transport createTransport() {
		try {
			URI uri = new URI(url);
			if (uri.getScheme().equalsIgnoreCase("https")) {
				int port = uri.getPort() > 0 ? uri.getPort() : 443;
				return new HttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
			} else
				return new HttpTransportSE(url, timeOut);
		} catch (URISyntaxException e) {
			// execute uses the returned transport directly, so a malformed url shows up there as a
			// NullPointerException.
			return null;
		}
	}

	public VOAExtendedSoapSerializationEnvelope createEnvelope() {
		return new VOAExtendedSoapSerializationEnvelope(
				SoapEnvelope.VER11);
	}

	
	/**
	 * Returns the response headers; execute ignores them and reads the reply from the envelope's
	 * bodyIn.
	 */
	public List sendRequest(String methodName, VOAExtendedSoapSerializationEnvelope envelope, Transport transport) throws Exception {
		
		 return transport.call(methodName, envelope, httpHeaders);
	}

	/**
	 * A primitive is converted only if its own name equals resultName. A SoapObject is checked
	 * first for a child property with that name and then for its own name. Anything else, or a
	 * null source or property, gives null.
	 */
	public Object getResult(Class destObj,Object source,String resultName,VOAExtendedSoapSerializationEnvelope __envelope) throws Exception
	{	if (source==null)
			return null;
		                    		
		if (source instanceof SoapPrimitive)
		{
			SoapPrimitive primitive=(SoapPrimitive) source;
			if (primitive.getName().equals(resultName))
				return __envelope.get(source, destObj);
		}
		else
		{
		SoapObject soapObject=(SoapObject) source;
		if (soapObject.hasProperty(resultName))
		{
			Object result=soapObject.getProperty(resultName);
			if (result==null)
				return null;
			return __envelope.get(result, destObj);
		}
		else if (soapObject.getName().equals(resultName))
			return __envelope.get(source, destObj);	
		}		        
		return null;
	}	
			
	
	
	public VOAEsitoDTO richiestaAssistenza(final VOARichiestaAssistenzaEsternaDTO richiesta) throws Exception {
		return (VOAEsitoDTO) this.execute(new VOAIWcfMethod() {
			public VOAExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				VOAExtendedSoapSerializationEnvelope __envelope = createEnvelope();
	
				// Registers the request DTO under element "richiesta" with an empty namespace so
				// the envelope can serialize it.
				__envelope.addMapping("", "richiesta", new VOARichiestaAssistenzaEsternaDTO().getClass());
	
				SoapObject __soapReq = new SoapObject("http://impl.assistenza.ws.aciglobal.it", "richiestaAssistenza");
				__envelope.setOutputSoapObject(__soapReq);
	
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "richiesta";
				__info.type = VOARichiestaAssistenzaEsternaDTO.class;
				// A null request is sent as an explicit nil element rather than being left out.
				__info.setValue(richiesta != null ? richiesta : SoapPrimitive.NullNilElement);
				__soapReq.addProperty(__info);				
				return __envelope;
			}
			
  		public Object ProcessResult(VOAExtendedSoapSerializationEnvelope __envelope,Object inObj) throws Exception				
			{
  			return (VOAEsitoDTO) getResult(VOAEsitoDTO.class,inObj,"richiestaAssistenzaReturn",__envelope);							
  		}
			
		}, "richiestaAssistenza");
	}
		
	
	/**
	 * The returned task has already been started; its outcome arrives through callback.Completed
	 * rather than a return value.
	 */
	public AsyncTask<Void, Void, VOAOperationResult<VOAEsitoDTO>> richiestaAssistenzaAsync(final VOARichiestaAssistenzaEsternaDTO richiesta){
		return executeAsync(new VOAFunctions.IFunc<VOAEsitoDTO>(){
			public VOAEsitoDTO Func() throws Exception{
				return richiestaAssistenza(richiesta);
			}
		});
	}
		
	/**
	 * Splits an operation into two phases: execute calls CreateSoapEnvelope before sending and
	 * ProcessResult with the reply body afterwards.
	 */
	public interface VOAIWcfMethod {
		VOAExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

		Object ProcessResult(VOAExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
	}

	public Object execute(VOAIWcfMethod wcfMethod, String methodName) throws Exception {
		Transport transport = createTransport();
		// Set before sending so the transport captures the dumps logged in the finally block.
		transport.debug = enableLogging;
		
		VOAExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
		
		try {
			
			this.sendRequest(methodName, __envelope, transport);
							
		} finally {
			if (transport.debug) {
				if (transport.requestDump != null)
					Log.i("requestDump", transport.requestDump);
				if (transport.responseDump != null)
					Log.i("responseDump", transport.responseDump);
			}
		}
		
		Object retObj = null;
		
		if (__envelope.bodyIn instanceof SoapFault) {
			throw convertToException(((SoapFault) __envelope.bodyIn), __envelope);
		} else {			
			retObj = wcfMethod.ProcessResult(__envelope,__envelope.bodyIn);
	
		}
		
		return retObj;
	}
	
	public <T> AsyncTask<Void, Void, VOAOperationResult<T>> executeAsync(final VOAFunctions.IFunc<T> func) {
		AsyncTask<Void, Void, VOAOperationResult<T>> at = new AsyncTask<Void, Void, VOAOperationResult<T>>() {
			@Override
			public void onPreExecute() {
				// onPreExecute and onPostExecute run on the UI thread, and both dereference
				// callback, so it must be set before any async call.
				callback.Starting();
			}

			@Override
			public VOAOperationResult<T> doInBackground(Void... params) {
				VOAOperationResult<T> result = new VOAOperationResult<T>();
				try {
					result.Result = func.Func();
				} catch (Exception e) {
					e.printStackTrace();
					result.Exception = e;
				}
				return result;
			}

			@Override
			public void onPostExecute(VOAOperationResult<T> result) {
				callback.Completed(result);
			}
		}.execute();
		return at;
	}

	public Exception convertToException(SoapFault fault, VOAExtendedSoapSerializationEnvelope envelope) {
		// Keeps only the fault string; the fault code and detail are dropped.
		Exception ex = new Exception(fault.faultstring);
		return ex;
	}
}
