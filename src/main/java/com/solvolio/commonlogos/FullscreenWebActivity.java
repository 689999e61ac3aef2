/*
 * Shows either a URL or HTML content from the launching intent in a full-screen WebView, with a
 * toolbar, a progress bar and an error view that has a retry button. onCreate reads the "title",
 * "content", "url" and "javascript" extras and builds an anonymous WebViewModel whose callbacks
 * switch between the web view and the error view and run the script after each finished load, then
 * attaches the model and starts loading. Menu items controlled by the "compose" and
 * "externalBrowser" extras run that script again or open the current page in a browser. Back steps
 * through the model's history before finishing, and onDestroy detaches and clears the model.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.android.MenuItemUtility;
import com.solvolio.utility.view.ProgressBarDisplayHelper;
import com.solvolio.utility.view.web.WebViewModel;

/**
 * Displays content inside a full-screen web view
 *
 */
public class FullscreenWebActivity extends ApplicationActivity
{
   private static final String TAG = FullscreenWebActivity.class.getName();

   /**
    * Item ids matched in onOptionsItemSelected; they must stay distinct from each other and from
    * android.R.id.home.
    */
   private static final int MENU_COMPOSE = 100;
   private static final int MENU_EXTERNAL_BROWSER = 200;

   private WebView m_webView;
   private WebViewModel m_model;
   private String m_url;
   private String m_javascript;
   private ProgressBarDisplayHelper m_progressBarDisplayHelper;
   /**
    * Set by onPageErrorCore and cleared when any page or frame starts loading, so
    * onPageFinishedCore can tell whether the load that just ended failed.
    */
   private boolean m_loadFailed;
   private View m_errorView;

   @Override
   @MainThread
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.fullscreen_webview);

      m_toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(m_toolbar);

      ActionBar ab = getSupportActionBar();
      // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected, which
      // finishes the activity.
      ab.setDisplayHomeAsUpEnabled(true);

      m_progressBarDisplayHelper = new ProgressBarDisplayHelper((ProgressBar) findViewById(R.id.progressBar));

      Intent intent = getIntent();
      String title = intent.getStringExtra("title");
      String content = intent.getStringExtra("content");
      m_url = intent.getStringExtra("url");
      m_javascript = intent.getStringExtra("javascript");

      // A null or empty title keeps the default title until the page reports its own.
      if (!StringUtility.isNullOrEmpty(title))
         setTitle(title);

      // Registered with this activity as lifecycle owner and enabled from the start, so it
      // receives every back press while the activity is active.
      getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
      {
         @Override
         public void handleOnBackPressed()
         {
            // The field is read into a local because onDestroy sets it to null; with no model, or
            // no history to go back to (navigateBack returns false), the activity finishes.
            WebViewModel model = m_model;
            if (model == null || !model.navigateBack())
               finish();
         }
      });

      m_model =
         new WebViewModel(R.id.fullscreen_webview)
         {
            @Override
            protected void onReceivedTitleCore(String pageTitle)
            {
               // A title passed in the intent takes precedence over the page title
               if (title != null)
                  FullscreenWebActivity.this.setTitle(title);
               else
                  FullscreenWebActivity.this.setTitle(pageTitle);
            }

            @Override
            protected void onPageStartedCore(boolean isMainFrame)
            {
               // isMainFrame is not checked, so any frame starting a load resets the flag.
               m_loadFailed = false;
            }

            @Override
            protected void onPageFinishedCore()
            {
               // Example: an error followed by the finish callback leaves m_loadFailed true, so
               // the web view is GONE and the error view VISIBLE; the next successful load is
               // reset by onPageStartedCore and shows the web view again.
               if (m_webView != null)
               {
                  m_webView.setVisibility(m_loadFailed ? View.GONE : View.VISIBLE);

                  // The script is injected after every finished load, including reloads triggered
                  // by the retry button.
                  if (m_javascript != null && m_model != null)
                  {
                     m_model.executeJavaScript(m_javascript);
                  }
               }

               if (m_errorView != null)
                  m_errorView.setVisibility(m_loadFailed ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onPageErrorCore()
            {
               Log.e(TAG, "Failed to load page");
               // The flag is set here so the later onPageFinishedCore keeps the error view showing
               // instead of restoring the web view.
               m_loadFailed = true;

               if (m_webView != null)
                  m_webView.setVisibility(View.GONE);

               if (m_errorView != null)
                  m_errorView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onProgress(int progress)
            {
               // Progress values are passed to the helper unchanged.
               m_progressBarDisplayHelper.setProgress(progress);
            }
         };

      Button btnRetry = (Button) findViewById(R.id.web_retry_button);
      // The views used here are assigned below, and a click can only arrive after onCreate
      // returns. Retry shows the web view before reloading; if the reload fails again,
      // onPageErrorCore hides it again.
      btnRetry.setOnClickListener(v -> {
         m_errorView.setVisibility(View.GONE);
         m_webView.setVisibility(View.VISIBLE);
         m_model.reload();
      });

      m_errorView = findViewById(R.id.web_error_view);
      m_webView = (WebView) findViewById(R.id.fullscreen_webview);
      WebSettings webSettings = m_webView.getSettings();
      // JavaScript is enabled before any load so both page scripts and the "javascript" extra can
      // run.
      webSettings.setJavaScriptEnabled(true);

      // The model must be attached before loadContent or navigate is called on it.
      m_model.attachToActivity(m_webView);

      // If content isn't specified just load the URL
      if (content != null)
         m_model.loadContent(m_url, content);
      else
         m_model.navigate(m_url);
   }

   @CallSuper
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // The extras are read again each time the menu is built, so the items follow the launching
      // intent.
      Intent intent = getIntent();

      // Show the 'compose' button if it is requested.
      boolean showCompose = intent.getBooleanExtra("compose", false);
      if (showCompose)
      {
         MenuItem updateMenuItem = menu.add(Menu.NONE, MENU_COMPOSE, 100, R.string.compose);
         updateMenuItem.setIcon(MenuItemUtility.getMenuDrawable(this, R.drawable.compose_icon_dark));
         updateMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      }

      // Show the 'open in browser' button if it is requested.
      boolean showExternalBrowser = intent.getBooleanExtra("externalBrowser", true);
      // "externalBrowser" defaults to true, so this item appears unless the caller passes false,
      // while compose needs an explicit true.
      if (showExternalBrowser)
      {
         MenuItem helpItem = menu.add(Menu.NONE, MENU_EXTERNAL_BROWSER, 200, R.string.open_in_browser);
         helpItem.setIcon(MenuItemUtility.getMenuDrawable(this, R.drawable.ic_menu_signal_web));
         helpItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      }

      // Returning the base class result keeps its items and its decision on whether to show the
      // menu.
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId())
      {
         case MENU_COMPOSE:

            // Compose only reruns the same script that runs after each page load.
            if (m_javascript != null && m_model != null)
               m_model.executeJavaScript(m_javascript);
            return true;

         case MENU_EXTERNAL_BROWSER:
         {
            // getUrl gives the page currently shown, which can differ from m_url after in-page
            // navigation.
            WebView webView = m_webView;
            if (webView != null)
               IntentUtility.openUrlInBrowser(this, webView.getUrl());

            return true;
         }

         case android.R.id.home:
         {
            finish();
            return true;
         }
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   protected void onDestroy()
   {
      m_model.detachFromActivity();
      // Nulling the model makes the back callback finish directly and the compose item do nothing
      // after destruction.
      m_model = null;
      m_progressBarDisplayHelper.onDestroy();
      super.onDestroy();
   }

   @Override
   protected void onPause()
   {
      // The WebView is paused before super.onPause and resumed after super.onResumeFragments,
      // pairing its lifecycle with the activity's.
      m_webView.onPause();
      super.onPause();
   }

   @Override
   protected void onResumeFragments()
   {
      super.onResumeFragments();

      m_webView.onResume();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      // Stored under the same "url" key the intent extra uses.
      outState.putString("url", m_url);
      super.onSaveInstanceState(outState);
   }
}
