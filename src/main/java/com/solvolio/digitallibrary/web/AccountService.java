/*
 * Calls remote device and accounts services over JSON: it creates a device and an application
 * registration, and looks up users, user roles, groups, a single group and group affiliations.
 * Each method builds a URI from the LogosBaseUri base strings, gets a connection from the
 * inherited getOrCreateConnectionForUri, sends a JsonWebServiceRequest and reads the parsed body
 * from the response. Caught web service and URI errors, non-200 statuses and missing bodies are
 * logged and turned into 0 for the two create calls or null for the lookups, so callers check
 * those values. The nested classes are the JSON bodies that the two create calls send and receive.
 */
package com.solvolio.digitallibrary.web;

import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Iterables;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.accounts.models.UserDto;
import com.solvolio.data.accounts.models.UserRolesCollectionDto;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.UrlPathBuilder;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.documents.contracts.accounts.AccountServicesAffiliationCollection;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.accounts.GroupKind;
import com.solvolio.documents.contracts.accounts.GroupResults;
import com.squareup.moshi.Json;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public final class AccountService extends ServiceBase
{
    private static final String TAG = "AccountService";

    /**
     * Posts the device description to the devices endpoint and returns the id from the reply; 0
     * comes back when the URI is malformed, a WebServiceException is thrown or no body is parsed,
     * so 0 serves as the failure value.
     */
    public int createDevice(String name, String model, String platform, String operatingSystem, UUID hardwareID)
    {
        verifyNotClosed();

        try
        {
            // The base string is concatenated without a separator, so deviceServices has to end
            // with a slash for the path to become .../devices.
            URI postUri = new URI(LogosBaseUri.getBaseUri().deviceServices + "devices");
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(postUri);

            // hardwareID is sent as its UUID string form; a null UUID throws NullPointerException
            // here, which neither catch below handles.
            JsonWebServiceRequest<CreateDeviceResponse> query = JsonWebServiceRequest.create(outboundConnection, CreateDeviceResponse.class)
                    .setRequestMethod(WebServiceConnection.RequestMethodPost)
                    .setJsonContent(new CreateDeviceRequest(name, model, platform, operatingSystem, hardwareID.toString()));

            JsonWebServiceResponse<CreateDeviceResponse> response = query.getJsonResponse();
            CreateDeviceResponse parsed = response.getJsonContent();
            // A response with no parsable body falls through to the error log and the 0 result
            // instead of throwing.
            if (parsed != null)
                return parsed.getId();

            Log.e(TAG, "createDevice failed: no web service response");
        }
        catch (URISyntaxException e)
        {
            Log.e(TAG, e.toString(), e);
        }
        catch (WebServiceException e)
        {
            Log.e(TAG, "createDevice() failed: " + e.getMessage(), e);
        }

        return 0;
    }

    /**
     * Registers an application, its version and a notification token against a device id, such as
     * the one createDevice returns, by posting to the registrations endpoint; it returns the id
     * from the reply or 0 on the same failures as createDevice.
     */
    public int createRegistration(int deviceId, String application, String applicationVersion, String notificationToken)
    {
        Log.d(TAG, String.format("createRegistration(%d, %s, %s, %s)", deviceId, application,
                applicationVersion, notificationToken));

        verifyNotClosed();

        try
        {
            URI postUri = new URI(LogosBaseUri.getBaseUri().deviceServices + "registrations");
            Log.d(TAG, "Creating new registration at " + postUri.toString());
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(postUri);

            // The reply is read as CreateResponse, and its getId value is what this method
            // returns.
            JsonWebServiceRequest<CreateResponse> query = JsonWebServiceRequest.create(outboundConnection, CreateResponse.class)
                    .setRequestMethod(WebServiceConnection.RequestMethodPost)
                    .setJsonContent(new CreateRegistrationRequest(deviceId, application, applicationVersion, notificationToken));

            JsonWebServiceResponse<CreateResponse> response = query.getJsonResponse();
            CreateResponse parsed = response.getJsonContent();
            if (parsed != null)
                return parsed.getId();

            Log.e(TAG, "createRegistration failed, no response");
        }
        catch (URISyntaxException e)
        {
            Log.e(TAG, e.toString(), e);
        }
        catch (WebServiceException e)
        {
            Log.e(TAG, "createRegistration() failed: " + e.getMessage(), e);
        }

        return 0;
    }


    /**
     * Looks up the user whose id AccountUtility.INSTANCE holds, converting the int to decimal
     * text, so it returns null in exactly the cases getUserById does.
     */
    public UserDto getCurrentUser()
    {
        return getUserById(String.valueOf(AccountUtility.INSTANCE.getUserId()));
    }

    /**
     * Returns the user only when the status is 200 and a body was parsed; every other outcome,
     * including a caught WebServiceException, logs a warning and returns null.
     */
    public UserDto getUserById(String userId)
    {
        verifyNotClosed();

        try
        {
            // Uri.Builder.appendPath encodes each segment, so a userId containing a slash or space
            // stays one path segment instead of changing the route.
            Uri uri = Uri.parse(LogosBaseUri.getBaseUri().accountsServiceV1).
                    buildUpon().
                    appendPath("users").
                    appendPath(userId).
                    build();

            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(uri);

            JsonWebServiceRequest<UserDto> query = JsonWebServiceRequest.create(outboundConnection, UserDto.class);

            JsonWebServiceResponse<UserDto> response = query.getJsonResponse();
            int statusCode = response.getStatusCode();

            UserDto users = response.getJsonContent();

            // Both checks are needed: a 200 reply with an empty or unparsable body still yields
            // null.
            if (statusCode == 200 && users != null)
                return users;

            Log.w(TAG, "Received status code " + statusCode);
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, "Exception while getting current user", ex);
        }

        return null;
    }

    /**
     * Fetches the roles for AccountUtility's current user id; an id of 0 or below skips the
     * request entirely and returns null without logging anything.
     */
    public UserRolesCollectionDto getCurrentUserRoles()
    {
        verifyNotClosed();

        try
        {
            int userId = AccountUtility.INSTANCE.getUserId();
            if (userId > 0)
            {
                String url = LogosBaseUri.getBaseUri().accountsServiceV1 + "users/" + userId + "/roles";
                // URI.create throws the unchecked IllegalArgumentException on bad syntax rather
                // than URISyntaxException, and that exception is not among the ones caught here.
                URI uri = URI.create(url);

                WebServiceConnection outboundConnection = getOrCreateConnectionForUri(uri);

                JsonWebServiceRequest<UserRolesCollectionDto> query = JsonWebServiceRequest.create(outboundConnection,
                        UserRolesCollectionDto.class);

                JsonWebServiceResponse<UserRolesCollectionDto> response = query.getJsonResponse();
                int statusCode = response.getStatusCode();

                if (statusCode == 200)
                {
                    Log.i(TAG, "Current user query successful");

                    UserRolesCollectionDto roles = response.getJsonContent();
                    // A 200 reply without a parsed body falls through to null with no warning
                    // logged, unlike a non-200 status.
                    if (roles != null)
                        return roles;
                }
                else
                    Log.w(TAG, "Received status code " + statusCode);
            }
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, "Exception while getting current user roles", ex);
        }

        return null;
    }

    /**
     * Searches groups, adding each non-null argument as a query parameter so omitted filters send
     * nothing; returns the parsed results, or null on a non-200 status, a missing body or a
     * WebServiceException.
     */
    public GroupResults getGroups(Integer userId, List<Integer> ids, String q, EnumSet<SearchableRelationship> relationships,
                                  Integer start, Integer count, Integer distance, Location location, EnumSet<GroupKind> kinds)
    {
        verifyNotClosed();

        UrlPathBuilder builder = new UrlPathBuilder(LogosBaseUri.getBaseUri().accountsServiceV1 + "groups");

        if (userId != null)
            builder.appendParameter("userId", userId.toString());

        // The ids are joined with commas, so [3, 7] is sent as ids=3,7; an empty list still adds
        // an ids parameter, whereas the empty EnumSets below are skipped.
        if (ids != null)
            builder.appendParameter("ids", StringUtility.join(ids, ","));

        if (q != null)
            builder.appendParameter("q", q);

        // Each relationship is mapped through getUriParameterValue before joining, so the values
        // sent come from that method rather than from the enum constant names.
        if (relationships != null && !relationships.isEmpty())
            builder.appendParameter("relationship", StringUtility.join(Iterables.transform(relationships,
                    SearchableRelationship::getUriParameterValue), ","));

        if (kinds != null && !kinds.isEmpty())
            builder.appendParameter("kinds", StringUtility.join(Iterables.transform(kinds, GroupKind::getUriParameterValue), ","));

        if (start != null)
            builder.appendParameter("start", start.toString());

        if (count != null)
            builder.appendParameter("count", count.toString());

        if (distance != null)
            builder.appendParameter("distance", distance.toString());

        // Latitude and longitude are taken together from one Location, so one is never sent
        // without the other.
        if (location != null)
        {
            builder.appendParameter("latitude", String.valueOf(location.getLatitude()));
            builder.appendParameter("longitude", String.valueOf(location.getLongitude()));
        }

        try
        {
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(builder.toUrlPath());

            // Group queries use an extended 40 second timeout.
            outboundConnection = outboundConnection.setTimeout(40 * 1000);

            JsonWebServiceRequest<GroupResults> query = JsonWebServiceRequest.create(outboundConnection,
                    GroupResults.class);

            JsonWebServiceResponse<GroupResults> response = query.getJsonResponse();
            int statusCode = response.getStatusCode();
            if (statusCode == 200)
            {
                Log.i(TAG, "Group query successful");

                GroupResults parsed = response.getJsonContent();
                if (parsed != null)
                    return parsed;
            }
            else
                Log.w(TAG, "Received status code " + statusCode);
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, "Exception while getting groups", ex);
        }

        return null;
    }

    /**
     * Fetches one group by appending the id to the groups path as plain text, with no encoding,
     * and returns null on a non-200 status, a missing body or a WebServiceException.
     */
    public Group getGroup(String groupId)
    {
        UrlPathBuilder builder = new UrlPathBuilder(LogosBaseUri.getBaseUri().accountsServiceV1 + "groups/" + groupId);

        try
        {
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(builder.toUrlPath());
            JsonWebServiceRequest<Group> query = JsonWebServiceRequest.create(outboundConnection,
                    Group.class);

            JsonWebServiceResponse<Group> response = query.getJsonResponse();
            int statusCode = response.getStatusCode();
            if (statusCode == 200)
            {
                Log.i(TAG, "Group query successful");

                Group parsed = response.getJsonContent();
                if (parsed != null)
                    return parsed;
            }
            else
                Log.w(TAG, "Received status code " + statusCode);
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, "Exception while getting groups", ex);
        }

        return null;
    }

    /**
     * Lists a group's affiliations with optional paging and kind, status and startDateTime
     * filters; the id goes into the path and, when non-null, into a groupId parameter as well. A
     * null groupId is concatenated into the path as the text null.
     */
    public AccountServicesAffiliationCollection groupAffiliations(String groupId, Integer start, Integer count,
                                                                  String kind, String status, String startDateTime) {

        UrlPathBuilder builder = new UrlPathBuilder(LogosBaseUri.getBaseUri().accountsServiceV1 + "groups/" + groupId + "/affiliations");

        if (groupId != null) {
            builder.appendParameter("groupId", groupId);
        }

        if (start != null) {
            builder.appendParameter("start", start.toString());
        }

        if (count != null) {
            builder.appendParameter("count", count.toString());
        }

        if (kind != null) {
            builder.appendParameter("kind", kind);
        }

        if (status != null) {
            builder.appendParameter("status", status);
        }

        // startDateTime is passed through exactly as given; no date parsing or formatting happens
        // here.
        if (startDateTime != null) {
            builder.appendParameter("startDateTime", startDateTime);
        }

        try
        {
            WebServiceConnection outboundConnection = getOrCreateConnectionForUri(builder.toUrlPath());
            JsonWebServiceRequest<AccountServicesAffiliationCollection> query = JsonWebServiceRequest.create(outboundConnection,
                    AccountServicesAffiliationCollection.class);

            JsonWebServiceResponse<AccountServicesAffiliationCollection> response = query.getJsonResponse();
            int statusCode = response.getStatusCode();
            // As in the other lookups, only status 200 with a parsed body returns a value;
            // everything else ends in null.
            if (statusCode == 200)
            {
                Log.i(TAG, "Group query successful");

                AccountServicesAffiliationCollection parsed = response.getJsonContent();
                if (parsed != null)
                    return parsed;
            }
            else
                Log.w(TAG, "Received status code " + statusCode);
        }
        catch (WebServiceException ex)
        {
            Log.w(TAG, "Exception while getting groups", ex);
        }

        return null;
    }

    /**
     * Body parsed from the devices reply; createDevice reads only its id.
     */
    @KeepForProguard
    static final class CreateDeviceResponse
    {
        /**
         * Stays 0 unless parsing or setId assigns it, and 0 is also the value createDevice returns
         * on failure.
         */
        private int m_id;
        private String m_dateCreated;
        private String m_dateModified;
        private String m_hardwareId;
        private String m_model;
        private String m_name;
        private String m_operatingSystem;
        private String m_platform;

        public CreateDeviceResponse() { }

        public int getId() {
            return m_id;
        }

        public void setId(int id) {
            this.m_id = id;
        }

        public String getDateCreated() {
            return m_dateCreated;
        }

        public void setDateCreated(String dateCreated) {
            this.m_dateCreated = dateCreated;
        }

        public String getDateModified() {
            return m_dateModified;
        }

        public void setDateModified(String dateModified) {
            this.m_dateModified = dateModified;
        }

        public String getHardwareId() {
            return m_hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.m_hardwareId = hardwareId;
        }

        public String getModel() {
            return m_model;
        }

        public void setModel(String model) {
            this.m_model = model;
        }

        public String getName() {
            return m_name;
        }

        public void setName(String name) {
            this.m_name = name;
        }

        public String getOperatingSystem() {
            return m_operatingSystem;
        }

        public void setOperatingSystem(String operatingSystem) {
            this.m_operatingSystem = operatingSystem;
        }

        public String getPlatform() {
            return m_platform;
        }

        public void setPlatform(String platform) {
            this.m_platform = platform;
        }
    }

    @KeepForProguard
    static final class CreateRegistrationRequest
    {
        @Json(name = "deviceId")
        private final int m_deviceId;

        /**
         * The key is application rather than applicationName, matching the constructor parameter
         * and getApplication.
         */
        @Json(name = "application")
        private final String m_applicationName;

        @Json(name = "applicationVersion")
        private final String m_applicationVersion;

        @Json(name = "notificationToken")
        private final String m_notificationToken;

        public CreateRegistrationRequest(
                int deviceId,
                String application,
                String applicationVersion,
                String notificationToken)
        {

            m_deviceId = deviceId;
            m_applicationName = application;
            m_applicationVersion = applicationVersion;
            m_notificationToken = notificationToken;
        }

        public int getDeviceId() {
            return m_deviceId;
        }

        public String getApplication() {
            return m_applicationName;
        }

        public String getApplicationVersion() {
            return m_applicationVersion;
        }

        public String getNotificationToken() {
            return m_notificationToken;
        }
    }

    @KeepForProguard
    static final class CreateDeviceRequest
    {
        @Json(name = "name")
        private final String m_name;

        @Json(name = "model")
        private final String m_model;

        @Json(name = "platform")
        private final String m_platform;

        @Json(name = "operatingSystem")
        private final String m_operatingSystem;

        @Json(name = "hardwareId")
        private final String m_hardwareId;

        public CreateDeviceRequest(
                String name,
                String model,
                String platform,
                String operatingSystem,
                String hardwareID)
        {

            m_name = name;
            m_model = model;
            m_platform = platform;
            m_operatingSystem = operatingSystem;
            m_hardwareId = hardwareID;

            // Every field, including the hardware id, is written to the debug log each time a
            // request body is built.
            Log.d(TAG, String.format("CreateDeviceRequest(%s, %s, %s, %s, %s", m_name,
                    m_model, m_platform, m_operatingSystem, m_hardwareId));
        }

        public String getHardwareId() {
            return m_hardwareId;
        }

        public String getModel() {
            return m_model;
        }

        public String getName() {
            return m_name;
        }

        public String getPlatform() {
            return m_platform;
        }

        public String getOperatingSystem() {
            return m_operatingSystem;
        }
    }

    /**
     * Reply body for createRegistration; the id read and written through getId and setId is stored
     * in m_deviceId.
     */
    @KeepForProguard
    static final class CreateResponse
    {
        private int m_deviceId;

        public CreateResponse() { }

        public int getId() {
            return m_deviceId;
        }

        public void setId(int id) {
            this.m_deviceId = id;
        }

    }

    private static final byte[] AUTHORIZATION_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
}
