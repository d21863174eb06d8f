/*
 * Sends one external-assistance SOAP request off the main thread and reports through the listener:
 * Starting() runs on the UI thread before the work, then Completed() gets either the wrapped
 * result or null on any exception. The task's Boolean result is always null, so callers learn the
 * outcome only through the listener.
 */
package com.bralator.audiservice.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bralator.audiservice.util.Logger;
import com.bralator.audiservice.util.soap.VOAAssistenzaSoapBinding;
import com.bralator.audiservice.util.soap.VOAEsitoDTO;
import com.bralator.audiservice.util.soap.VOAIServiceEvents;
import com.bralator.audiservice.util.soap.VOAOperationResult;
import com.bralator.audiservice.util.soap.VOARichiestaAssistenzaEsternaDTO;

public class AciRequestTask extends AsyncTask<Void, Void, Boolean> {

    public VOARichiestaAssistenzaEsternaDTO mRequest;
    public Context mContex;
    public VOAIServiceEvents mListener;

    public AciRequestTask(Context context, VOARichiestaAssistenzaEsternaDTO request, VOAIServiceEvents listener) {
        mRequest = request;
        mContex = context;
        mListener = listener;
    }

    @Override
    public void onPreExecute() {
        mListener.Starting();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        try {
            VOAAssistenzaSoapBinding binding=new VOAAssistenzaSoapBinding(mListener);
            binding.enableLogging=true;
            VOAEsitoDTO result = binding.richiestaAssistenza(mRequest);
            VOAOperationResult<VOAEsitoDTO> opResult = new VOAOperationResult<>();
            opResult.Result=result;
            // Completed runs on the background thread, not in onPostExecute, so listener code
            // touching views must switch to the main thread itself.
            mListener.Completed(opResult);
            Logger.d("SOAP request successful");
        } catch (Exception ex) {
            Logger.e("NEW soap Exception");
            mListener.Completed(null);
        }
        return null;
    }
}
