/*
 * Fetches a list of items from a remote TV API and returns the raw response text.
 */
package com.solvolio.tvapi;

import android.net.Uri;
import android.util.Log;

import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;
import com.solvolio.utility.net.WebServiceRequest;

public class TvApiClient {

    /**
     * count becomes the limit parameter, while the category id and requested fields are fixed. A
     * WebServiceException is logged and yields null, and the connection is closed in finally
     * whether or not the request succeeds.
     */
    public String getLansavioTodayItems(int count) {
        String urlString = new Uri.Builder()
                .encodedPath("https://tvapi.lansavio.com/v1")
                .appendPath("items")
                .appendQueryParameter("categoryId", "500")
                .appendQueryParameter("limit", String.valueOf(count))
                .appendQueryParameter("fields", "id,title,kind,duration,covers,metadata,description,progress,formats")
                .toString();

        String response = null;

        WebServiceConnection connection = null;
        try {
            connection = WebServiceConnection.open(urlString);
            WebServiceRequest request = new WebServiceRequest(connection);
            response = request.getResponse().getResponseText();
        } catch (WebServiceException wse) {
            Log.d("TvApiClient", String.format("Failed to retrieve playlist at uri: %s", urlString), wse);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }

        return response;
    }
}
