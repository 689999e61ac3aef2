package com.solvolio.digitallibrary;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Provides access to the native Logos core library.
 */
public final class LogosCoreJniLibrary implements ILogosCoreJniLibrary
{
	public native boolean patchResource(String bundlePath, String originalResourcePath, String patchedResourcePath);

	public native void initializeLogosLibrary() throws JniException;

	/**
	 * Synchronized so that concurrent first calls create one instance and load the native library
	 * once.
	 */
	public static synchronized LogosCoreJniLibrary getInstance()
	{
		if (s_loadedLibrary == null)
		{
			s_loadedLibrary = new LogosCoreJniLibrary();
		}
		return s_loadedLibrary;
	}

	public void setLrsystemDataDirectory(File lrsystemDataDirectory)
	{
		m_lrsystemDataDirectory = lrsystemDataDirectory;

		// Native object slot 0 receives the directory path with a trailing slash, so "dir" becomes
		// "dir/".
		setNativeObject(0, lrsystemDataDirectory.getAbsolutePath() + "/");
	}

	public void setFreeToUseLicenseDirectory(File bibleDataDirectory)
	{
		setFreeToUseLicenseRoot(bibleDataDirectory.getAbsolutePath());
	}
	
	@Override
	public void setLibraryCatalog(ILibraryCatalog libraryCatalog)
	{
		// Native object slot 1 receives the library catalog.
		setNativeObject(1, libraryCatalog);
	}

	// hands an object to native code under the given id
	private native void setNativeObject(int objectID, Object callback);

	private static native void setFreeToUseLicenseRoot(String freeToUseDataRoot);
	
	private File m_lrsystemDataDirectory;
	
	private static LogosCoreJniLibrary s_loadedLibrary;

	private LogosCoreJniLibrary()
	{
		// The native library is loaded here, so no native method may be called before getInstance.
		System.loadLibrary("LogosCoreJni");
	}

	public void initializeIcuData(Context context)
	{
		// The system ICU data file is used when present; otherwise the bundled copy is extracted.
		File f = new File("/system/usr/icu/icudt53l.dat");

		if (f.exists())
		{
			setIcuDataRoot("/system/usr");
		}
		else
		{
			//if the data is not available on the system copy it into the apps private data directory
			setupCustomIcuData(context);
		}
	}

	private static native void setIcuDataRoot(String dataRoot);

	// Copies the ICU data file from the assets into the app's private "dat" directory and points ICU there.
	private static void setupCustomIcuData(Context context)
	{
		File dataDir = context.getDir("dat", 0);
		// The root is set before extraction, so it points at the private directory even if the
		// copy below fails.
		setIcuDataRoot(dataDir.getAbsolutePath());

		try
		{
			//Prepare the icu folder
			File icuDirectory = new File(dataDir, "icu");
			if (!icuDirectory.exists())
			{
				icuDirectory.mkdirs();
			}

			//Extract the ICU dat file
			File datFile = new File(icuDirectory, "icudt53l.dat");
			if (!datFile.exists())
			{
				// only the first entry of the zip file is extracted, whatever its name.
				ZipInputStream icudata = new ZipInputStream(context.getAssets().open("icudt53l.zip"));

				// Reading starts at the first zip entry.
				icudata.getNextEntry();

				// The data is written to a temporary file and renamed once complete.
				File tmpFile = new File(icuDirectory, "icudt53l.dat.tmp");
				OutputStream icudata_file = new FileOutputStream(tmpFile);
				byte[] buffer = new byte[1024];
				int numRead;
				// The loop stops at the first read that returns 0 or -1.
				do
				{
					numRead = icudata.read(buffer);
					if (numRead > 0)
					{
						icudata_file.write(buffer, 0, numRead);
					}
				} while (numRead > 0);
				icudata.close();
				icudata_file.flush();
				icudata_file.close();
				if (!tmpFile.renameTo(datFile))
				{
					Log.e("LogosCoreJniLibrary", "Error renaming icu data file");
				}
			}
			// An existing data file is assumed to be valid.
		}
		catch (Exception e)
		{
			// Failures are only logged, and the native side is left with the root set above.
			Log.e("LogosCoreJniLibrary", "Error copying icu data file", e);
		}
	}
}
