/*
 * Drives the store's WebView: it chooses the first page from an intent, steps back through
 * history, passes load progress to the attached StoreActivity, and sends every link through
 * CommonUrlUtility. attachActivity and detachActivity keep m_storeActivity in step with the base
 * class, so progress updates reach only a live activity.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvolio.commonlogos.web.StoreUrlProvider;

import java.util.EnumSet;

public final class StoreModel extends WebViewModel
{
    private StoreUrlProvider m_storeProvider;
    private StoreActivity m_storeActivity;

    public StoreModel(StoreUrlProvider storeProvider)
	{
        super(R.id.webView1, false);
		m_storeProvider = storeProvider;
	}
	
	public void loadIntent(Intent intent)
	{
        Uri uri = getUriFromIntent(intent);
        loadUrl(uri);
	}

	public boolean navigateBack()
    {
        WebView webView = getWebView();
        // Reports whether it went back, so the caller can fall back to normal back handling.
        boolean canGoBack = webView.canGoBack();
        if (canGoBack) webView.goBack();
        return canGoBack;
    }
	
	@Override
	public void attachActivity(Activity activity)
	{
        super.attachActivity(activity);
        // The cast means only a StoreActivity may be attached; any other activity throws
        // ClassCastException.
        m_storeActivity = (StoreActivity)activity;
	}
	
	@Override
	public void detachActivity()
	{
		super.detachActivity();
        m_storeActivity = null;
	}

    @Override
    protected void setupWebView(WebView webView)
    {
        super.setupWebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
    }

    @Override
    protected WebViewClient createWebViewClient()
    {
        return new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
				// The return value decides whether the WebView skips loading the URL itself, and
				// ENSURE_RESOURCE_IN_LIBRARY goes with every link.
				return CommonUrlUtility.handleUrl(url, m_activity, EnumSet.of(CommonUrlOptions.ENSURE_RESOURCE_IN_LIBRARY));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
            }
        };
    }

    @Override
    protected WebChromeClient createWebChromeClient()
	{
		return new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Progress can arrive while no activity is attached, for example during a
				// configuration change.
				if (m_storeActivity != null)
				{
					m_storeActivity.setWebViewProgress(newProgress);
				}
			}
		};
	}
	
    /**
     * The URI is picked in this order: data URI, resourceId, nonzero productSku, audio flag, then
     * the sign-in page; for example, an intent with both resourceId and audio=true opens the
     * resource page.
     */
    private Uri getUriFromIntent(Intent intent)
	{
		Uri uri = intent.getData();
		if (uri == null)
		{
			String resourceId = intent.getStringExtra("resourceId");
			if (resourceId != null)
			{
				uri = m_storeProvider.getResourceUri(resourceId);
			}
		}
		
		if (uri == null)
		{
			// 0 is the default for a missing extra, so a SKU of 0 counts as none.
			long productSku = intent.getLongExtra("productSku", 0);
			String productTitle = intent.getStringExtra("productTitle");
			if (productSku != 0)
			{
				uri = m_storeProvider.getProductUri(productSku, productTitle);
			}
		}
		
		if (uri == null && intent.getBooleanExtra("audio", false))
		{
			uri = m_storeProvider.getAudioUri();
		}
		
		if (uri == null)
		{
			try
			{
				Uri storeUri = m_storeProvider.getStoreUrl();
				String path = "signin";
				// The query is cleared, the full original store URL is added as ReturnUrl, and the
				// path is replaced with "signin", so sign-in leads back to the store home.
				Uri.Builder uriBuilder = storeUri.buildUpon().clearQuery().appendQueryParameter("ReturnUrl", storeUri.toString()).path(path);
				uri = uriBuilder.build();
			}
			catch( Exception e )
			{
				// Any failure while building the URI falls back to a fixed sign-in address.
				Log.e("StoreModel","Invalid Store URL", e);
				uri = Uri.parse("https://store.example/signin");
			}
		}

        Log.d("StoreModel", "Uri = " + uri.toString());
		return uri;
	}
}
