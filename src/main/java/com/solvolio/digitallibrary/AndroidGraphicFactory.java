/*
 * Gives native drawing code bitmaps named by logos-image URIs and owns the native graphic factory
 * made from an ImageLoader. Note URIs carry a kind and a color and are served by a
 * NoteIndicatorBitmapCache. Icon URIs name one of four vector drawables, which are rasterized on
 * each request. resetCache sets the icon height and background color from the current settings,
 * and both kinds of bitmap use them, so settings changes reach new bitmaps only after it runs
 * again.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.documents.contracts.notes.NoteIndicatorBitmapCache;
import com.solvolio.documents.contracts.notes.NoteIndicatorKind;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public final class AndroidGraphicFactory {

	////////////////////////////////////////////////////////////////
	// Constructor

	public AndroidGraphicFactory(ImageLoader imageLoader) {
		m_nativeGraphicFactory = nativeInit(imageLoader);
		// Runs after nativeInit so the cache and m_size exist before any bitmap is requested; icon
		// drawing reads the cache's background color.
		resetCache();
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public void resetCache() {
		Context context = ApplicationUtility.getApplicationContext();
		DefaultSettingsModel settingsModel = LogosServices.getDefaultSettingsModel(context);
		float textScale = settingsModel.getTextScale();
		int dpi = LengthUtility.getDeviceDensityDpi();
		// Icons are two thirds of the default text height in pixels. If defaultPointsToPixels gave
		// 30 and textScale were 1.5, pointSize is 45, size is about 30.15 and the cache receives
		// 30.
		float pointSize = FontUtility.defaultPointsToPixels(dpi) * textScale;
		float iconScale = 0.67f;
		float size = iconScale * pointSize;
		int backgroundColor = settingsModel.getColorMap().getBackgroundColor();
		m_size = size;
		m_noteIndicatorBitmapCache = new NoteIndicatorBitmapCache(backgroundColor, Math.round(size));
	}

	////////////////////////////////////////////////////////////////
	// Finalizer

	@Override
	protected void finalize() throws Throwable {
		try {
			nativeFree(m_nativeGraphicFactory);
		} finally {
			super.finalize();
		}
	}

	////////////////////////////////////////////////////////////////
	// Private Instance Methods

	private LogosBitmap loadBitmapFromLogosImageUri(String imageUriString) {
		Uri imageUri = Uri.parse(imageUriString);
		String scheme = imageUri.getScheme();
		// The comparison is case-sensitive. The branches below then test the raw string, so it
		// must begin exactly with one of the two prefixes.
		if (!scheme.equals(c_logosImageUriScheme)) {
			throw new IllegalArgumentException("Given URI does not use the 'logos-image' scheme.");
		}

		if (imageUriString.startsWith(c_logosImageUriNotePrefix)) {
			// Values are decoded from the query, so a color such as #FF0000 must arrive as
			// %23FF0000, because a bare # starts the fragment. A missing or unknown kind or color
			// makes valueOf or parseColor throw.
			String kindString = imageUri.getQueryParameter("kind");
			String colorString = imageUri.getQueryParameter("color");
			NoteIndicatorKind kind = NoteIndicatorKind.valueOf(kindString);
			int color = Color.parseColor(colorString);
			return m_noteIndicatorBitmapCache.getBitmap(kind, color);
		} else if (imageUriString.startsWith(c_logosImageUriIconPrefix)) {
			// Everything after the prefix is the name, including any query or trailing slash, so
			// only the exact names in createIconBitmap succeed.
			String iconName = imageUriString.substring(c_logosImageUriIconPrefix.length());
			return createIconBitmap(iconName);
		} else {
			throw new IllegalArgumentException(
					"Only URIs of the form 'logos-image://note/' and 'logos-image://icon/' are currently supported.");
		}
	}

	private LogosBitmap createIconBitmap(String iconName) {
		int size = Math.round(m_size);
		switch (iconName) {
			case "bible_study_document_single_visual_filter":
				return createBitmapFromVectorDrawable(iconName, R.drawable.bible_study_document_single_visual_filter, size);
			case "bible_study_document_multi_visual_filter":
				return createBitmapFromVectorDrawable(iconName, R.drawable.bible_study_document_multi_visual_filter, size);
			case "sermon_document_single_visual_filter":
				return createBitmapFromVectorDrawable(iconName, R.drawable.sermon_document_single_visual_filter, size);
			case "sermon_document_multi_visual_filter":
				return createBitmapFromVectorDrawable(iconName, R.drawable.sermon_document_multi_visual_filter, size);
			default:
				throw new IllegalArgumentException("Unknown icon name: " + iconName);
		}
	}

	private LogosBitmap createBitmapFromVectorDrawable(String iconName, int drawableId, int targetHeight) {
		Context context = ApplicationUtility.getApplicationContext();
		// When the resource cannot be loaded, a blank square in the background color is returned
		// so native code still gets a bitmap; its name carries a -fallback suffix.
		Drawable drawable = ContextCompat.getDrawable(context, drawableId);
		if (drawable == null) {
			Bitmap fallbackBitmap = Bitmap.createBitmap(targetHeight, targetHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(fallbackBitmap);
			int backgroundColor = m_noteIndicatorBitmapCache.getBackgroundColor();
			canvas.drawColor(backgroundColor);
			return new LogosBitmap(fallbackBitmap, fallbackBitmap.getWidth(), fallbackBitmap.getHeight(),
					iconName + "-fallback");
		}

		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int targetWidth = targetHeight;
		// Drawables without an intrinsic size report -1, which leaves the icon square. A 24 by 16
		// drawable at height 20 gives ratio 1.5 and width 30.
		if (drawableWidth > 0 && drawableHeight > 0) {
			float aspectRatio = (float)drawableWidth / (float)drawableHeight;
			targetWidth = Math.round(targetHeight * aspectRatio);
		}

		// createBitmap throws if a side is 0 or less, as happens when the rounded size is 0.
		Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int backgroundColor = m_noteIndicatorBitmapCache.getBackgroundColor();
		// Painting the background first makes transparent parts of the icon show the settings
		// background color.
		canvas.drawColor(backgroundColor);
		drawable.setBounds(0, 0, targetWidth, targetHeight);
		drawable.draw(canvas);
		return new LogosBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), iconName);
	}

	////////////////////////////////////////////////////////////////
	// Public Instance Methods

	public long getNative() {
		return m_nativeGraphicFactory;
	}

	////////////////////////////////////////////////////////////////
	// Native Methods

	private static native void nativeClassInit();

	private native long nativeInit(ImageLoader imageLoader);

	private native void nativeFree(long nativeGraphicFactory);

	////////////////////////////////////////////////////////////////
	// Static Initializer

	static {
		nativeClassInit();
	}

	////////////////////////////////////////////////////////////////
	// Fields

	// A pointer to the native AndroidGraphicFactory object.
	private long m_nativeGraphicFactory;

	private float m_size;

	private final String c_logosImageUriScheme = "logos-image";

	private final String c_logosImageUriNotePrefix = c_logosImageUriScheme + "://note/";

	private final String c_logosImageUriIconPrefix = c_logosImageUriScheme + "://icon/";

	private NoteIndicatorBitmapCache m_noteIndicatorBitmapCache;

}
