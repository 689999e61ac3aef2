/*
 * Sends typo reports for a resource to a SOAP endpoint, and keeps any report that cannot be sent
 * in shared preferences for a later retry. tryReportTypo builds a report and posts it at once,
 * saving it if the device is offline or the post fails. Saved reports are stored as one JSON
 * string under a single key, and every save reads, changes and rewrites the whole list.
 * trySendSavedTypoReportsAsync later walks that list with a new client, drops the reports that
 * were accepted, and rewrites or clears the key.
 */
package com.solvolio.digitallibrary.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.StringWebServiceContent;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.squareup.moshi.Json;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * This class executes ResourceServices API calls to the web service. For more info, refer to the ServiceBase base
 * class.
 */
@KeepForProguard
public final class ResourceServicesSoapClient extends ServiceBase
{
    private static final String TAG = ResourceServicesSoapClient.class.getCanonicalName();
    private static final String TYPO_REPORTS_KEY = "TypoReports";
    /**
     * Format string with seven %s slots, filled in this order: resource ID, resource version,
     * position, original text, corrected text, description and email. The argument order in
     * reportTypo must match it, and each value is XML-escaped before it goes in.
     */
    private static final String SOAP_REQUEST_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                  "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                  " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
                  " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                  "<soap:Body>" +
                    "<ReportTypo xmlns=\"http://libronix.net/webservices/resourceservices/\">" +
                      "<ResourceID>%s</ResourceID>" +
                      "<ResourceVersion>%s</ResourceVersion>" +
                      "<Position>%s</Position>" +
                      "<OriginalText>%s</OriginalText>" +
                      "<CorrectedText>%s</CorrectedText>" +
                      "<Description>%s</Description>" +
                      "<Email>%s</Email>" +
                    "</ReportTypo>" +
                  "</soap:Body>" +
                "</soap:Envelope>";

    /**
     * In this file only the entry under TYPO_REPORTS_KEY is read or written in this preferences
     * file.
     */
    private static final String PREFERENCE_FILE = "TypoReports";

    /**
     * Hands the retry work to OurAsyncTask and returns without waiting for it; the work does
     * nothing when there is no connection.
     */
    public static void trySendSavedTypoReportsAsync()
    {
        OurAsyncTask.execute(() ->
        {
            Context context = ApplicationUtility.getApplicationContext();
            if (!ConnectivityUtility.isConnected(context))
                return;

            ResourceServicesSoapClient client = new ResourceServicesSoapClient();
            client.sendSavedTypoReports();
            client.close();
        });
    }

    /**
     * Reports a typo; if the call fails then store the report locally.
     *
     * @param resourceId Id of resource.
     * @param resourceVersion Version of resource.
     * @param position Position.
     * @param originalText Original text.
     * @param correctedText Corrected text.
     * @param description Description.
     * @param emailAddress Email address.
     */
    public void tryReportTypo(String resourceId, String resourceVersion, String position, String originalText, String correctedText,
                              String description, String emailAddress)
    {
        verifyNotClosed();

        TypoReport report = new TypoReport(resourceId, resourceVersion, position, originalText, correctedText, description, emailAddress);

        Context context = ApplicationUtility.getApplicationContext();
        // Because of short-circuiting, reportTypo is not tried when the device is offline. The
        // report is saved in that case, or when the post does not get HTTP 200.
        if (!ConnectivityUtility.isConnected(context) || !reportTypo(report))
        {
            saveTypoReport(report);
        }
    }

    private void sendSavedTypoReports()
    {
        verifyNotClosed();

        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns early when the key is absent, which is the state clearTypoReportsPreference
        // leaves once every report has been sent.
        if (!hasTypoReports(sharedPreferences))
            return;

        TypoReports typoReports = getSavedTypoReports(sharedPreferences);

        // Sent reports are collected here and removed after the loop, because removing them from
        // the list while iterating it would throw ConcurrentModificationException.
        List<TypoReport> sentTypoReports = Lists.newArrayList();
        for (TypoReport report : typoReports.reports)
        {
            if (reportTypo(report))
                sentTypoReports.add(report);
        }

        // TypoReport does not override equals, so removeAll matches by identity: only the exact
        // instances that were sent are removed, even when two saved reports have the same text.
        typoReports.reports.removeAll(sentTypoReports);

        // Reports that still failed are written back. When none remain, the key is removed so that
        // hasTypoReports returns false on the next run.
        if (!typoReports.reports.isEmpty())
            saveTypoReports(sharedPreferences, typoReports);
        else
            clearTypoReportsPreference(sharedPreferences);
    }

    /**
     * Returns true only when the server answers HTTP 200. Any other status, or a
     * WebServiceException, is logged and gives false so the caller keeps the report.
     */
    private boolean reportTypo(TypoReport report)
    {
        try
        {
            WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(
                LogosBaseUri.getBaseUri().resourceSoapService));

            // The SOAPAction header names the ReportTypo operation, and the request is sent as a
            // POST, as SOAP 1.1 over HTTP expects.
            request.getWebServiceConnection()
                .addHeader("SOAPAction", "http://libronix.net/webservices/resourceservices/ReportTypo")
                .setRequestMethod(WebServiceConnection.RequestMethodPost);

            request.setContent(new StringWebServiceContent(String.format(SOAP_REQUEST_BODY,
                StringUtility.xmlEscape(report.resourceId),
                StringUtility.xmlEscape(report.resourceVersion),
                StringUtility.xmlEscape(report.position),
                StringUtility.xmlEscape(report.originalText),
                StringUtility.xmlEscape(report.correctedText),
                StringUtility.xmlEscape(report.description),
                StringUtility.xmlEscape(report.email)),
                "text/xml; charset=utf-8"));

            WebServiceResponse response = request.getResponse();
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK)
                return true;
            else
                Log.e(TAG, "reportTypo got status code:" + response.getStatusCode());
        }
        catch (WebServiceException ex)
        {
            Log.e(TAG, "Error reporting typo", ex);
        }

        return false;
    }

    /**
     * Loads the existing list, appends the new report and reserializes the full list, so each call
     * rewrites every saved report.
     */
    private void saveTypoReport(TypoReport report)
    {
        SharedPreferences sharedPreferences = getSharedPreferences();
        TypoReports typoReports = getSavedTypoReports(sharedPreferences);
        typoReports.reports.add(report);
        saveTypoReports(sharedPreferences, typoReports);
    }

    private SharedPreferences getSharedPreferences()
    {

        Context context = ApplicationUtility.getApplicationContext();
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    private void saveTypoReports(SharedPreferences sharedPreferences, TypoReports reports)
    {
        String json = JsonUtility.getMoshi().adapter(TypoReports.class).toJson(reports);
        sharedPreferences.edit().putString(TYPO_REPORTS_KEY, json).apply();
    }

    private void clearTypoReportsPreference(SharedPreferences sharedPreferences)
    {
        sharedPreferences.edit().remove(TYPO_REPORTS_KEY).apply();
    }

    private boolean hasTypoReports(SharedPreferences sharedPreferences)
    {
        return sharedPreferences.contains(TYPO_REPORTS_KEY);
    }

    private TypoReports getSavedTypoReports(SharedPreferences sharedPreferences)
    {
        // A missing key gives the empty string, which skips parsing.
        String json = sharedPreferences.getString(TYPO_REPORTS_KEY, "");

        TypoReports typoReports = null;
        if (!json.isEmpty())
        {
            try
            {
                typoReports = JsonUtility.getMoshi().adapter(TypoReports.class).fromJson(json);
            }
            catch (IOException ex)
            {
                Log.e(TAG, "Failed to parse saved typo reports", ex);
            }
        }

        // Unparseable or null JSON falls back to an empty list, so the next save replaces the
        // stored data with only the reports held in memory.
        if (typoReports == null)
            typoReports = new TypoReports();

        return typoReports;
    }

    @KeepForProguard
    private static class TypoReports
    {
        /**
         * Serialized under the JSON name typoReports. It starts as an empty list, so a new holder
         * can be appended to directly.
         */
        @Json(name = "typoReports") public List<TypoReport> reports = Lists.newArrayList();

        public TypoReports()
        {
        }
    }

    /**
     * Field holder for one report: it is the element type of the stored JSON list, and reportTypo
     * formats it into the request body.
     */
    private static class TypoReport
    {
        public String resourceId;
        public String resourceVersion;
        public String position;
        public String originalText;
        public String correctedText;
        public String description;
        public String email;

        /**
         * No-argument constructor that nothing in this file calls; it leaves every field null.
         */
        @SuppressWarnings("unused")
        public TypoReport()
        {
            resourceId = null;
            resourceVersion = null;
            position = null;
            originalText = null;
            correctedText = null;
            description = null;
            email = null;
        }

        public TypoReport(String resourceId, String resourceVersion, String position, String originalText, String correctedText, String description, String email)
        {
            this.resourceId = resourceId;
            this.resourceVersion = resourceVersion;
            this.position = position;
            this.originalText = originalText;
            this.correctedText = correctedText;
            this.description = description;
            this.email = email;
        }
    }
}
