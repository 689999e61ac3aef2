/*
 * Fetches map images and map metadata from the Library API and keeps each one in the external
 * cache directory under places/, so repeat requests skip the network. getMap and getMapMetadata
 * look in the cache first and download on a miss. They write a 200 response back through
 * storeMapInCache or storeMetadataInCache. getMapBitmap decodes whatever file getMap yields. Maps
 * live at places/<baseMapId>/<mapId> and metadata at places/<mapId>.json, and the readers and
 * writers must build the same paths for a cached entry to be found. Network and I/O failures are
 * logged and surface as a null result rather than an exception.
 */
package com.solvolio.digitallibrary.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.TryResult;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.richtext.RichText;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextToSpannedSettings;
import com.solvolio.utility.ResourceDisplayServices;
import com.squareup.moshi.Json;

import dagger.hilt.android.EntryPointAccessors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class PlacesService extends ServiceBase
{
	public static class MapMetadataResult
	{
		@Json(name = "title")
		private String m_title;

		@Json(name = "mapId")
		private String m_mapId;

		@Json(name = "baseMapId")
		private String m_baseMapId;

		@Json(name = "copyright")
		private String m_copyright;

		@Json(name = "credits")
		private String m_credits;

		/**
		 * Width and height are primitive ints, so they stay 0 when never set.
		 */
		@Json(name = "width")
		private int m_width;

		@Json(name = "height")
		private int m_height;

		public String getMapId()
		{
			return m_mapId;
		}

		public void setMapId(String mapId)
		{
			m_mapId = mapId;
		}

		public String getBaseMapId()
		{
			return m_baseMapId;
		}

		public void setBaseMapId(String baseMapId)
		{
			m_baseMapId = baseMapId;
		}

		public String getTitle()
		{
			return m_title;
		}

		public void setTitle(String title)
		{
			m_title = title;
		}

		public String getCopyright()
		{
			return m_copyright;
		}

		public void setCopyright(String copyright)
		{
			m_copyright = copyright;
		}

		public String getCredits()
		{
			return m_credits;
		}

		public void setCredits(String credits)
		{
			m_credits = credits;
		}

		public int getWidth()
		{
			return m_width;
		}

		public void setWidth(int width)
		{
			m_width = width;
		}

		public int getHeight()
		{
			return m_height;
		}

		public void setHeight(int height)
		{
			m_height = height;
		}

		public MediaMetadata asMediaMetadata()
		{
			RichTextToSpannedSettings richTextToSpannedSettings = new RichTextToSpannedSettings();
			// The serializer is resolved through the Hilt entry point on the application context,
			// because this plain data object has no injected fields of its own.
			ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(
					ApplicationUtility.getApplicationContext(),
					ResourceDisplayServices.class);
			RichTextSerializer richTextSerializer = resourceDisplayServices.richTextSerializer();
			String copyright = RichText.fromRichText(m_copyright, richTextSerializer, richTextToSpannedSettings, null).toString();

			return new MediaMetadata(
				-1,
				m_title,
				m_title,
				new String[] { m_title },
				new String[] { copyright },
				new String[] { m_credits },
				new String[] { m_title },
				null,
				null,
				null,
				null,
				-1);
		}
	}

	private static final String TAG = PlacesService.class.getName();

	/**
	 * Returns null when getMap yields no file; otherwise returns whatever BitmapUtility makes of
	 * that file.
	 */
	public Bitmap getMapBitmap(String baseMapId, String mapId)
	{
		File mapFile = getMap(baseMapId, mapId);

		Bitmap bitmap = null;

		if(mapFile != null)
			bitmap = BitmapUtility.createFromFile(mapFile);

		return bitmap;
	}

	/**
	 * Cache first: a hit returns at once without touching the network. On a miss it requests
	 * places/<base>/<map> and caches the body only for HTTP 200, so any other status or a caught
	 * exception leaves the result null.
	 */
	public File getMap(String baseMapId, String mapId)
	{
		// Checked before the cache lookup, so a closed service fails even when the file is already
		// cached.
		verifyNotClosed();

		File mapFile = getMapFromCache(baseMapId, mapId);

		if(mapFile != null)
			return mapFile;

		// A null baseMapId becomes the literal segment "null", which matches the cache path, where
		// String.format also renders null as "null".
		Uri mediaRequestUri = Uri.parse(LIBAPI_URL_BASE).buildUpon()
			.appendEncodedPath(String.format("places/%s/%s",
				LibraryApiUtility.urlEncodeResourceId(baseMapId != null ? baseMapId : "null"),
				LibraryApiUtility.urlEncodeResourceId(mapId))).build();

		try
		{
			Log.i(TAG, "Downloading map " + mediaRequestUri);

			WebServiceRequest webServiceRequest = new WebServiceRequest(getOrCreateConnectionForUri(mediaRequestUri));
			WebServiceResponse webServiceResponse = webServiceRequest.getResponse();

			if(webServiceResponse.getStatusCode() == HttpURLConnection.HTTP_OK)
				mapFile = storeMapInCache(baseMapId, mapId, webServiceResponse.getContent().getStream());
		}
		catch (WebServiceException | IOException e)
		{
			Log.e(TAG, "Error downloading map " + baseMapId + "/" + mapId, e);
		}

		return mapFile;
	}

	/**
	 * Uses the same path rule as getMapFromCache but only tests for existence and never downloads.
	 */
	public boolean isMapCached(String baseMapId, String mapId)
	{
		File mapFile = new File(DirectoryUtility.getExternalCacheDirectory(),
			String.format("places/%s/%s", baseMapId, mapId));

		return mapFile.exists();
	}

	public File getMapFromCache(String baseMapId, String mapId)
	{
		File mapFile = new File(DirectoryUtility.getExternalCacheDirectory(),
			String.format("places/%s/%s", baseMapId, mapId));

		return mapFile.exists() ? mapFile : null;
	}

	/**
	 * Returns the raw JSON bytes only if the file exists and reads successfully; a failed read is
	 * treated as a cache miss.
	 */
	public byte[] getMetadataFromCache(String mapId)
	{
		File metadataFile = new File(DirectoryUtility.getExternalCacheDirectory(),
			String.format("places/%s.json", mapId));

		if(metadataFile.exists())
		{
			TryResult<byte[]> result = FileUtility.readFile(metadataFile);

			if(result.success)
				return result.result;
		}

		return null;
	}

	/**
	 * On a cache miss it downloads metadata/map/<mapId>, buffers the whole body in memory, caches
	 * it, then parses it; bytes from the cache are parsed the same way. A non-200 status or a
	 * caught exception leaves the bytes null and the method returns null.
	 */
	public MapMetadataResult getMapMetadata(String mapId)
	{
		verifyNotClosed();

		byte[] mapMetadata = getMetadataFromCache(mapId);

		if(mapMetadata == null)
		{
			try
			{
				Uri mapMetadataUri = Uri.parse(LIBAPI_URL_BASE).buildUpon()
					.appendEncodedPath(String.format("metadata/map/%s?contentType=json", mapId)).build();

				Log.i(TAG, "Downloading map metadata" + mapMetadataUri);

				WebServiceRequest webServiceRequest = new WebServiceRequest(getOrCreateConnectionForUri(mapMetadataUri));
				WebServiceResponse webServiceResponse = webServiceRequest.getResponse();

				if(webServiceResponse.getStatusCode() == HttpURLConnection.HTTP_OK)
				{
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					// try-with-resources closes the response stream after the copy, even if the
					// copy throws.
					try (InputStream inputStream = webServiceResponse.getContent().getStream())
					{
						ByteStreams.copy(inputStream, outputStream);
					}

					mapMetadata = outputStream.toByteArray();

					// Stored before parsing, so the raw bytes are cached whether or not they parse
					// later.
					storeMetadataInCache(mapId, mapMetadata);
				}
			}
			catch (IOException | WebServiceException e)
			{
				Log.e(TAG, "Error downloading map metadata.", e);
			}
		}

		return mapMetadata != null ? JsonUtility.fromJson(new String(mapMetadata), MapMetadataResult.class) : null;
	}

	/**
	 * Creates places/<baseMapId>/ before writing, since the file goes inside it. The stream is
	 * closed here on every path, so the caller hands over ownership of mapStream.
	 */
	File storeMapInCache(String baseMapId, String mapId, InputStream mapStream)
	{
		File cacheDir = new File(DirectoryUtility.getExternalCacheDirectory(),
			String.format("places/%s/", baseMapId));

		File mapFile = new File(cacheDir, mapId);

		cacheDir.mkdirs();

		boolean fileWritten = FileUtility.writeFile(mapFile, mapStream);

		if(fileWritten)
			Log.d(TAG, "Storing map (size=" + mapFile.length() + ", placeId: " + baseMapId + ", mapId: " + mapId + ") to " + mapFile.getAbsolutePath());
		else
			Log.e(TAG, "Unable to store map image in cache: " + mapFile.getAbsolutePath());

		StreamUtility.closeQuietly(mapStream);

		return mapFile;
	}

	/**
	 * Writes places/<mapId>.json, the same file getMetadataFromCache reads; a write failure is
	 * only logged.
	 */
	void storeMetadataInCache(String mapId, byte[] mapMetadata)
	{
		File cacheDir = new File(DirectoryUtility.getExternalCacheDirectory(),
			String.format("places/", mapId));

		File metadataFile = new File(cacheDir, mapId + ".json");

		cacheDir.mkdirs();

		Log.d(TAG, "Storing map metadata (size=" + mapMetadata.length + ", mapId: " + mapId + ") to " + metadataFile.getAbsolutePath());

		if(!FileUtility.writeFile(metadataFile, mapMetadata))
			Log.e(TAG, "Unable to store metadata in cache: " + metadataFile.getAbsolutePath());
	}
}
