/*
 * Asks the orders web service to quick-buy a set of SKUs and reports the result in three states.
 * The SKU ids are joined into one query value, a POST is sent through a connection from the base
 * service, and the HTTP status picks the result: TRUE for 201, FALSE for 409, and null for any
 * other status, a missing response or a WebServiceException.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.util.Log;

import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.net.ServiceBase;
import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;
import com.solvolio.utility.net.WebServiceRequest;
import com.solvolio.utility.net.WebServiceResponse;

import java.util.List;

public final class OrdersService extends ServiceBase
{
    private static final String TAG = "OrdersService";

    /**
     * Callers must tell null (error) apart from FALSE (conflict), so the result is a nullable
     * Boolean rather than a primitive.
     */
    public Boolean quickBuy(List<Integer> skuIds, String initialStorefront, boolean returnOrder)
    {
        try
        {
            // Example: skuIds [12, 34] becomes "12,34" and is sent as one skuIds parameter.
            String skuIdsString = StringUtility.join(skuIds, ",");

            Uri serviceUri = Uri.parse(LogosBaseUri.getBaseUri().ordersService);
            Uri.Builder builder = serviceUri.buildUpon()
                    .appendPath("carts/quickbuy")
                    .appendQueryParameter("storefront", initialStorefront)
                    .appendQueryParameter("skuIds", skuIdsString)
                    .appendQueryParameter("omitFreeOrderSummary", String.valueOf(returnOrder));

            Uri uri = builder.build();

            WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(uri.toString()))
                    .setRequestMethod(WebServiceConnection.RequestMethodPost);

            WebServiceResponse response = request.getResponse();
            // A null response skips the status checks and falls through to the null error result.
            if (response != null)
            {
                int statusCode = response.getStatusCode();
                Log.i(TAG, "QuickBuy status code for skus " + skuIdsString + " is " + statusCode);
                if (statusCode == 201 /* Created */)
                {
                    return Boolean.TRUE;
                }
                else if (statusCode == 409 /* Conflict */)
                {
                    return Boolean.FALSE;
                }
            }
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, ex.getMessage(), ex);
        }

        // Error
        return null;
    }
}
