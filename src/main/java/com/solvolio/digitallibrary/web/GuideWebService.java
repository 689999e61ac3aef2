/*
 * Downloads the text behind a URI and records why a download failed. getGuideHtml fetches the URI
 * with a 65 second timeout, requires status 200 and reads the whole body as UTF-8 text. On failure
 * it returns null after storing an Android string resource id in m_error, and getErrorCode reports
 * that id, so it should be read right after the failing call.
 */
package com.solvolio.digitallibrary.web;

import android.util.Log;

import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.LoggingStopwatch;
import com.solvolio.core.utility.TryResult;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;

import java.io.IOException;
import java.net.URI;

public class GuideWebService extends ServiceBase {
    private static final String TAG = "com.solvolio.digitallibrary.web.GuideWebService";

    /**
     * Holds the string resource id of the latest failure; it starts at 0 and is not cleared when a
     * later call succeeds.
     */
    private int m_error;

    public String getGuideHtml(URI uri){
        LoggingStopwatch stopwatch = LoggingStopwatch.start(TAG);
        WebServiceResponse response;
        try {
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(uri.toString());
            outboundConnection.setTimeout(65 * 1000);
            WebServiceRequest request = new WebServiceRequest(outboundConnection);
            response = request.getResponse();
        } catch (WebServiceException e) {
            Log.e(TAG, e.getMessage(), e);
            Log.e(TAG, "Did not successfully validate URI" + uri);
            // Every WebServiceException is reported as a timeout, whatever its cause.
            m_error = R.string.connection_timed_out;
            return null;
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage(), e);
            m_error = R.string.reference_not_found;
            return null;
        } catch (IllegalStateException e){
            Log.e(TAG, "Error loading URL: " + uri, e);
            m_error = R.string.error_processing_word_study_request;
            return null;
        }

        stopwatch.stop("Guide request took %s");

        int statusCode = response.getStatusCode();
        // Any status other than 200, including other 2xx codes, is reported as reference not
        // found.
        if (statusCode != 200)
        {
            Log.e(TAG, "Response code " + statusCode);
            m_error = R.string.reference_not_found;
            return null;
        }

        String html = null;

        try {
            String encoding = "UTF-8";
            // The stream is read fully and closed; on success the result field holds the bytes,
            // which are cast to byte[] below.
            TryResult result = StreamUtility.readToEndAndClose(response.getContent().getStream());

            if (!result.success) {
                Log.e(TAG, "Error reading content stream");
                m_error =  R.string.internal_error;
                return null;
            }

            // The fixed UTF-8 charset is used, regardless of any charset the response declares.
            html = new String((byte[]) result.result, encoding);

        } catch (IOException e) {
            // These catches leave html null, so the method still returns null, now with m_error
            // set to internal_error.
            Log.e(TAG, "Error streaming website data", e);
            m_error =  R.string.internal_error;
        } catch (Exception e) {
            Log.e(TAG, "Error reading web page", e);
            m_error = R.string.internal_error;
        }

        return html;
    }

    public int getErrorCode(){
        return m_error;
    }
}
