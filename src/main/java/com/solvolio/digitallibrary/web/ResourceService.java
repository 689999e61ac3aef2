package com.solvolio.digitallibrary.web;

import android.net.TrafficStats;
import android.net.Uri;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.network.HttpUtility;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.UrlPathBuilder;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.TableOfContentsPath;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class executes resource related API calls to the library web service. For more info, refer
 * to the ServiceBase base class.
 */
public final class ResourceService extends ServiceBase
{
    private static final String TAG = "ResourceService";

    private static final String EXTERNAL_BAGGAGE_DOMAIN = "resources.logoscdn.com/";
    /**
     * Matched as literal text, so the dots are not wildcards, and in any letter case;
     * normalizeResourceUri replaces the first match with EXTERNAL_BAGGAGE_DOMAIN.
     */
    private static final Pattern OPTIONAL_EXTERNAL_BAGGAGE_DOMAIN_PATTERN =
        Pattern.compile("resources.assets.solvolio.com/", Pattern.LITERAL | Pattern.CASE_INSENSITIVE);

    /** Get the stripped down version of the rich text representing the article. It is requested
     * as XML. */
    public /*@Nullable*/ String getArticleRichText(String resourceId, String articleId)
    {
        verifyNotClosed();

        UrlPathBuilder pathBuilder = new UrlPathBuilder("article/" + LibraryApiUtility.urlEncodeResourceId(resourceId));
        pathBuilder.appendParameter("articleID", articleId);
        pathBuilder.appendParameter("contentType", "xml");

        // appendEncodedPath does not encode again, so the resource id and parameters must already
        // be encoded by the path builder.
        Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(pathBuilder.toUrlPath()).build();

        Log.i(TAG, "Getting article rich text " + uri);

        // Declared outside the try so the finally block can close it; it stays null if the request
        // fails before a stream is opened.
        InputStreamReader inputStreamReader = null;
        try
        {
            WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(uri));
            WebServiceResponse response = request.getResponse();
            // No charset is given, so the reader decodes with the platform default charset.
            inputStreamReader = new InputStreamReader(response.getContent().getStream());

            String richText = CharStreams.toString(inputStreamReader);
            return richText;
        }
        catch (IOException | WebServiceException e)
        {
            // Any request or read failure gives null instead of throwing.
            Log.e(TAG, "Failed to download richText for " + uri, e);
            return /*@Nullable*/ null;
        }
        finally
        {
            StreamUtility.closeQuietly(inputStreamReader);
        }
    }

    /* Get the preview text for the given reference in the resource. It is requested as XML;
     * returns null if there is no preview text. */
    public /*@Nullable*/ String getReferencePreview(String resourceId, IDataTypeReference reference)
    {
        verifyNotClosed();

        UrlPathBuilder pathBuilder = new UrlPathBuilder("reference/" + LibraryApiUtility.urlEncodeResourceId(resourceId));
        try
        {
            // The reference string is URL-encoded before it becomes a parameter. UTF-8 is always
            // present in Java, so the catch below only logs.
            pathBuilder.appendParameter("reference", URLEncoder.encode(reference.saveToString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, e.toString(), e);
        }
        pathBuilder.appendParameter("preview", "true");
        pathBuilder.appendParameter("contentType", "xml");

        Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(pathBuilder.toUrlPath()).build();

        Log.i(TAG, "Getting reference preview " + uri);

        String preview = null;

        InputStream inputStream = null;
        try
        {
            WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(uri));
            WebServiceResponse response = request.getResponse();
            inputStream = response.getContent().getStream();

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);      //null == let the parser detect the encoding

            // Expects <referencePreview><previewText>; nextTag skips whitespace. A different
            // structure makes require throw, and the catch below turns that into null.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "referencePreview");
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "previewText");
            // An empty previewText element yields END_TAG here, so preview stays null.
            if (parser.next() == XmlPullParser.TEXT)
            {
                preview = parser.getText();
            }

            return (preview);
        }
        catch (WebServiceException | XmlPullParserException | IOException e)
        {
            Log.w(TAG, e);
            return (null);
        }
        finally
        {
            StreamUtility.closeQuietly(inputStream);
        }

    }

    /**
     * Downloads a resource bundle to the specified file.
     *
     * @param resourceId Id of the resource to download.
     * @param contentFile File to download to.
     * @return True if successful.
     */
    public boolean downloadBundle(String resourceId, File contentFile, /*@Nullable*/ Consumer<Float> progressConsumer,
        /*@Nullable*/ WorkState workState)
    {
        verifyNotClosed();

        try
        {
            // The query string is part of the encoded path string.
            Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(
                "bundle/" + LibraryApiUtility.urlEncodeResourceId(resourceId) + ".zip?bundleVersion=8").build();

            Log.i(TAG, "Downloading bundle " + uri);

            HttpUtility.downloadToFile(uri, contentFile, progressConsumer, workState);
            return true;
        }
        catch (InterruptedIOException e)
        {
            Log.i(TAG, "Download bundle canceled");
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error downloading bundle " + resourceId, e);
        }

        return false;
    }

    /**
     * Downloads a resource verse map to the specified file.
     *
     * @param resourceId Id of the resource to download the verse map for.
     * @param contentFile File to download to.
     * @return True if successful.
     */
    public boolean downloadVerseMap(String resourceId, File contentFile, /*@Nullable*/ WorkState workState)
    {
        verifyNotClosed();

        try
        {
            Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(
                "verseMap/" + LibraryApiUtility.urlEncodeResourceId(resourceId) + ".xml").build();

            Log.i(TAG, "Downloading verseMap " + uri);

            HttpUtility.downloadToFile(uri, contentFile, null, workState);
            return true;
        }
        catch (InterruptedIOException e)
        {
            Log.i(TAG, "Download verseMap canceled");
        }
        catch (FileNotFoundException e)
        {
            // a missing verse map is not logged
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error downloading verseMap " + resourceId, e);
        }

        return false;
    }

    /**
     * Downloads a resource index to the specified file.
     *
     * @param resourceId Id of the resource to download index for.
     * @param contentFile File to download to.
     * @param workState Object that allows client to cancel work.
     * @return True if successful.
     */
    public boolean downloadRelativePositionIndex(String resourceId, File contentFile, /*@Nullable*/ WorkState workState)
    {
        verifyNotClosed();

        try
        {
            Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(
                "tocIndex/" + LibraryApiUtility.urlEncodeResourceId(resourceId) + ".json").build();

            Log.i(TAG, "Downloading tocIndex " + uri);


            HttpUtility.downloadToFile(uri, contentFile, null, workState);
            return true;
        }
        catch (InterruptedIOException e)
        {
            Log.i(TAG, "Download tocIndex canceled");
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error downloading tocIndex " + resourceId, e);
        }

        return false;
    }

    /**
     * Downloads the table of contents to the specified file.
     *
     * @param resourceId Id of the resource to download the table of contents for.
     * @param groupPath Table of contents is relative to this group.
     *                  Null means "relative to top of table of contents".
     * @param contentFile File to download to.
     * @param workState Object that allows client to cancel work.
     * @return True if successful.
     */
    public boolean downloadTableOfContents(String resourceId, TableOfContentsPath groupPath, File contentFile,
                                           /*@Nullable*/ WorkState workState)
    {
        verifyNotClosed();

        try
        {
            UrlPathBuilder pathBuilder = new UrlPathBuilder("toc/" + LibraryApiUtility.urlEncodeResourceId(resourceId) +  ".json");
            // A null groupPath sends no parameters and so asks for the table from its top.
            if (groupPath != null)
            {
                // Adds one repeated pathToEntry parameter for each index, in path order.
                for(int i : groupPath.getPath())
                    pathBuilder.appendParameter("pathToEntry", String.valueOf(i));

                // Offset and size are sent only for group paths.
                if (groupPath.isGroup())
                {
                    pathBuilder.appendParameter("groupOffset", String.valueOf(groupPath.getGroupOffset()));
                    pathBuilder.appendParameter("groupSize", String.valueOf(groupPath.getGroupSize()));
                }
            }

            Uri uri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(
                    pathBuilder.toUrlPath()).build();

            Log.i(TAG, "Downloading toc " + uri);

            HttpUtility.downloadToFile(uri, contentFile, null, workState);
            return true;
        }
        catch (InterruptedIOException e)
        {
            Log.i(TAG, "Download toc canceled");
        }
        catch (IOException e)
        {
            Log.e(TAG, "Error downloading toc " + resourceId, e);
        }

        return false;
    }

    /**
     * Retrieves raw data with header information from the web service and returns it.
     *
     * @param baseUri The URI of the media to download.
     * @param resourceId Id of the resource to download.
     * @param sourcePath Source file path.
     * @param width Width of the image if the media is an embedded image.
     * @return Raw baggage bytes.
     */
    public byte[] getMedia(Uri baseUri, String resourceId, String sourcePath, String width)
    {
        verifyNotClosed();

        // The download runs on a separate thread, but this call still blocks until that thread
        // ends. The result is null if the download failed.
        GetMediaRunnable runnable = new GetMediaRunnable(baseUri, resourceId, sourcePath, width);
        Thread thread = new Thread(runnable);
        thread.start();

        try
        {
            // If the calling thread is interrupted, the result is read without waiting and may
            // still be null.
            thread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        return runnable.getValue();
    }

    /*@Nullable*/
    public static URI normalizeResourceUri(/*@Nullable*/ URI uri)
    {
        // A null URI returns null.
        if (uri == null)
            return null;
        else
            return normalizeResourceUri(uri.toString(), uri);
    }

    /*@Nullable*/
    public static URI normalizeResourceUri(/*@Nullable*/ String uriString, /*@Nullable*/ URI uri)
    {
        if (uriString == null)
            return null;

        String originalUriString = uriString;
        boolean modified = false;

        Matcher optionalMatcher = OPTIONAL_EXTERNAL_BAGGAGE_DOMAIN_PATTERN.matcher(uriString);

        if (optionalMatcher.find())
        {
            uriString = optionalMatcher.replaceFirst(EXTERNAL_BAGGAGE_DOMAIN);
            modified = true;
        }

        // Upgrade incoming resource URLs to HTTPS for baggage data
        if (uriString.startsWith("http:"))
        {
            // The startsWith check guarantees the first "http:" is the scheme, so only the scheme
            // changes.
            uriString = uriString.replaceFirst("http:", "https:");
            modified = true;
        }

        // An unchanged string reuses the URI passed in. A new URI is parsed only when the string
        // changed or no URI was given.
        if ((uri == null) || modified)
        {
            try
            {
                uri = new URI(uriString);
            }
            catch (URISyntaxException e)
            {
                // On a syntax error the URI argument is returned unchanged, and it may be null.
                Log.e(TAG, "Exception normalizing resource uri " + originalUriString + " to " + uriString, e);
            }
        }

        return uri;
    }

    /**
     * Fetches media bytes off the calling thread. resourceId and path are used only in the error
     * log.
     */
    private class GetMediaRunnable implements Runnable
    {
        private Uri m_uri;
        private String m_resourceId;
        private String m_path;
        private String m_width;

        /**
         * Volatile so the thread that joins sees the bytes written by the worker.
         */
        private volatile byte[] m_data = null;

        public GetMediaRunnable(Uri uri, String resourceId, String path, String width)
        {
            m_uri = uri;
            m_resourceId = resourceId;
            m_path = path;
            m_width = width;
        }

        public void run()
        {
            InputStream inputStream = null;
            try
            {
                // tag this thread's network traffic for statistics
                TrafficStats.setThreadStatsTag(1);

                Log.i(TAG, "Downloading media " + m_uri);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                WebServiceConnection connection = getOrCreateConnectionForUri(m_uri);

                // The Width header is sent only for a non-empty width.
                if (m_width != null && !m_width.isEmpty())
                {
                    connection.addHeader("Width", m_width);
                }

                WebServiceRequest request = new WebServiceRequest(connection);
                WebServiceResponse response = request.getResponse();
                inputStream = response.getContent().getStream();
                ByteStreams.copy(inputStream, outputStream);

                // Set only after the whole body has been copied, so any failure leaves it null.
                m_data = outputStream.toByteArray();
            }
            catch(IOException | WebServiceException e)
            {
                Log.e(TAG, "Error downloading media " + m_resourceId + ", " + m_path, e);
            }
            finally
            {
                StreamUtility.closeQuietly(inputStream);
            }
        }

        public byte[] getValue()
        {
            return m_data;
        }
    }
}
