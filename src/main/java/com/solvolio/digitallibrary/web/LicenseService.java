/*
 * Fetches license data from the license service found through LogosBaseUri. getLicensesFile
 * downloads the whole licenses file into a temporary cache file, using an etag for conditional
 * requests and choosing the path by whether the user is a demo user. checkForLicenses asks which
 * of the given resource ids are licensed and returns the ones found in the response. Both report
 * failure by logging rather than throwing.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.TryResult;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

public final class LicenseService extends ServiceBase {
    private static final String TAG = LicenseService.class.getName();
    private static final String LICENSES_FILE_PATH = "licensesfile";
    private static final String DEMOUSER_LICENSES_FILE_PATH = "alllicensesfile";
    private static final String TEMP_LICENSES_NAME = "licenses.tmp";
    private static final String DEVICEID_PARAM_NAME = "deviceId";

    /**
     * Outcomes: 204 gives success false with no value; 200 gives success with the temp file and
     * the new etag; 304 gives success with a null value, meaning the cached copy stands; any other
     * status or a WebServiceException gives the failed result. The connection is closed in every
     * case.
     */
    public TryResult<Pair<File, String>> getLicensesFile(String oldEtag, int deviceId, File cacheDir) {
        verifyNotClosed();
        WebServiceConnection connection = null;
        try {
            // The user manager is looked up through a Hilt entry point on each call, so a change
            // in demo status affects the next request.
            ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
            boolean isDemoUser = resourceDisplayServices.userManager().isDemoUser();
            Uri.Builder uriBuilder = Uri.parse(LogosBaseUri.getBaseUri().licenseService)
                .buildUpon().appendPath(isDemoUser ? DEMOUSER_LICENSES_FILE_PATH : LICENSES_FILE_PATH);
            // deviceId is sent only when positive; zero or negative omits the parameter.
            if (deviceId > 0)
                uriBuilder.appendQueryParameter(DEVICEID_PARAM_NAME, String.valueOf(deviceId));
            connection = WebServiceConnection.open(uriBuilder.build().toString())
                .addHeader("Accept", "application/vnd.lansavio.libronix.licenses;v=2")
                .addAuthorizationHeader();
            if (oldEtag != null)
                connection.addIfNoneMatchHeader(oldEtag);
            int httpStatusCode = connection.getResponseCode();
            switch (httpStatusCode) {
                case HttpURLConnection.HTTP_NO_CONTENT:
                    return TryResult.create(false, null);
                case HttpURLConnection.HTTP_OK:
                    // The temp file name is fixed, so each download overwrites the previous temp
                    // file in cacheDir.
                    File tempFile = new File(cacheDir, TEMP_LICENSES_NAME);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    FileUtility.writeFile(tempFile, bufferedInputStream);
                    StreamUtility.closeQuietly(bufferedInputStream);
                    return TryResult.create(true, Pair.create(tempFile, connection.getResponseEtag()));
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    return TryResult.create(true, null);
            }
        } catch (WebServiceException ex) {
            Log.e(TAG, "Error requesting getLicensesFile", ex);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return TryResult.getFailed();
    }

    /**
     * Returns, in input order, the requested ids that match a license's resource id. Duplicate
     * input ids appear once per occurrence. Example: a request for a, b and c with licenses for c
     * and a gives [a, c]. Returns null if the response, its body or its license list is null, or
     * if the request fails.
     */
    public List<String> checkForLicenses(List<String> resourceIds) {
        try {
            Uri uri = Uri.parse(LogosBaseUri.getBaseUri().licenseService)
                    .buildUpon()
                    .appendPath("licenses")
                    .appendQueryParameter("resourceIds", StringUtility.join(resourceIds, ",")).build();
            JsonWebServiceResponse<LicensesDto> response =
                    JsonWebServiceRequest.create(getOrCreateConnectionForUri(uri.toString()), LicensesDto.class).getJsonResponse();
            if (response == null)
                return null;
            LicensesDto licensesDto = response.getJsonContent();
            if (licensesDto == null)
                return null;
            List<String> returnedResourcIds = null;
            if (licensesDto.getLicenses() != null) {
                returnedResourcIds = Lists.newArrayList();
                for (String resourceId : resourceIds) {
                    for (LicenseDto licenseDto : licensesDto.getLicenses()) {
                        if (!resourceId.equals(licenseDto.getResourceId()))
                            continue;

                        returnedResourcIds.add(resourceId);
                        break;
                    }
                }
            }
            return returnedResourcIds;
        } catch (WebServiceException ex) {
            Log.w(TAG, ex.getMessage(), ex);
        }
        return null;
    }
}
