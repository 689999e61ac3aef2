/*
 * Shows a progress dialog while a task zips the device log, plus any requested database files,
 * into the external cache. It then opens an email chooser addressed to support, with the zip
 * attached and app, OS and device details in the body. A static s_activeInstance lets the task
 * outlive the fragment: a recreated fragment finds the running task in onResume and reattaches
 * through setFragment, and onDetach clears the link. The task takes its context from the attached
 * fragment, so when no fragment is attached at completion, nothing is shown or sent.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.io.ByteStreams;
import com.solvolio.commonlogos.share.ShareTrackingReceiver;
import com.solvolio.core.android.DebugUtility;
import com.solvolio.core.android.ShareUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.PackageManifest;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SupportEmailFragment extends DialogFragment {
  private RetrieveLogDataTask m_task;

  /**
   * The `content' text is appended to the email body; the named databases are added to the attached log zip.
   */
  public static void showSupportEmailDialog(FragmentManager fragmentManager,
                                            String content,
                                            ArrayList<String> databaseNames) {
    // Don't create a second dialog if one is already showing, e.g. after being recreated on rotation.
    boolean hasNoFragment = !(fragmentManager.findFragmentByTag("SupportEmailFragment") instanceof SupportEmailFragment);
    if (hasNoFragment) {
      SupportEmailFragment fragment = new SupportEmailFragment();
      // A bundle is created only when there is something to pass. onResume treats missing
      // arguments as null content and no databases.
      if (content != null || databaseNames != null) {
        Bundle arguments = new Bundle();
        if (content != null) {
          arguments.putString("content", content);
        }
        if (databaseNames != null) {
          arguments.putStringArrayList("databaseNames", databaseNames);
        }
        fragment.setArguments(arguments);
      }
      fragment.show(fragmentManager, "SupportEmailFragment");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.support_email_building)
        .setNegativeButton(R.string.cancel,
            (dialog, which) -> {
              // Cancellation goes through the shared active instance rather than m_task.
              // cancel(false) lets a running copy finish, and the cancel flag is checked at the
              // start of doInBackground and before the email is built.
              OurAsyncTask task = RetrieveLogDataTask.getInstance();
              if (task != null) {
                task.cancel(false);
              }

              // Dismissing detaches the fragment, so onDetach unhooks it from the task and a late
              // result finds no context.
              dismiss();
            }
        ).create();
  }

  @Override
  public void onResume() {
    super.onResume();

    // A non-null instance means a task started by an earlier fragment is still running; it is
    // reused rather than starting a second one.
    m_task = RetrieveLogDataTask.getInstance();
    if (m_task == null) {
      String content = null;
      ArrayList<String> databaseNames = null;

      if (getArguments() != null) {
        content = getArguments().getString("content");
      }

      if (getArguments() != null) {
        databaseNames = getArguments().getStringArrayList("databaseNames");
      }

      m_task = OurAsyncTask.execute(new RetrieveLogDataTask(content, databaseNames));
    }

    // Reattaching on each resume gives the task the current fragment, whose activity supplies
    // database paths and the context for the email.
    m_task.setFragment(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (m_task != null) {
      m_task.setFragment(null);
    }
  }

  private static class RetrieveLogDataTask extends OurAsyncTask<Void, Void, Boolean> {
    /**
     * Refers to the most recently constructed task until its onPostExecute runs. It is static so
     * that it survives fragment recreation.
     */
    private static RetrieveLogDataTask s_activeInstance;

    private final String m_content;
    private final ArrayList<String> m_databaseNames;

    private SupportEmailFragment m_supportEmailFragment;
    private File m_logFile;

    public static RetrieveLogDataTask getInstance() {
      return s_activeInstance;
    }

    public RetrieveLogDataTask(String content, ArrayList<String> databaseNames) {
      s_activeInstance = this;

      // Null content becomes empty, so the body never contains the text "null".
      m_content = StringUtility.emptyIfNull(content);
      m_databaseNames = databaseNames;
    }

    @Override
    protected Boolean doInBackground(Void... parameters) {
      // A task cancelled before it starts returns null, which onPostExecute does not count as
      // success.
      if (isCancelled()) {
        return null;
      }

      // The same name is reused each time, so every run overwrites the previous log.zip.
      m_logFile = new File(ApplicationUtility.getApplicationContext().getExternalCacheDir(), "log.zip");

      InputStream logStream = null;
      ZipOutputStream zipOutputStream = null;
      boolean success = false;
      try {
        logStream = DebugUtility.openLogStream();
        m_logFile.createNewFile();
        zipOutputStream = new ZipOutputStream(new FileOutputStream(m_logFile));
        zipOutputStream.putNextEntry(new ZipEntry("log.txt"));
        ByteStreams.copy(logStream, zipOutputStream);
        zipOutputStream.closeEntry();

        // Databases are added only while a fragment is attached, because its activity supplies the
        // database paths. Without one, the zip holds just log.txt.
        Context context = m_supportEmailFragment != null
            ? m_supportEmailFragment.getActivity()
            : null;
        if (context != null && m_databaseNames != null) {
          for (String databaseName : m_databaseNames) {
            writeDatabaseToZip(zipOutputStream, context, databaseName);
          }
        }

        // Set just before returning so the finally block keeps the file only on success.
        success = true;
        return true;
      } catch (IOException e) {
        Log.e("SupportEmailFragment", "Error writing zip contents", e);
        return false;
      } finally {
        StreamUtility.closeQuietly(logStream);
        StreamUtility.closeQuietly(zipOutputStream);

        // Don't leave a partial zip behind
        if (!success) {
          m_logFile.delete();
        }
      }
    }

    @Override
    protected void onPostExecute(Boolean success) {
      // Cleared first so the next onResume starts a fresh task.
      s_activeInstance = null;

      Context context = null;
      if (m_supportEmailFragment != null) {
        context = m_supportEmailFragment.getActivity();
        // dismissAllowingStateLoss avoids an exception when the activity has already saved its
        // state.
        m_supportEmailFragment.dismissAllowingStateLoss();
        m_supportEmailFragment = null;
      }
      if (context == null) {
        return;
      }

      // Both a true result and an uncancelled task are required; otherwise the failure dialog is
      // shown.
      if (Boolean.TRUE.equals(success) && !isCancelled()) {
        String applicationTitle = context.getString(R.string.app_title);
        String applicationVersion = ApplicationUtility.getProductVersion();
        String recipient = CommonLogosServices.getProductConfiguration().getSupportEmail();
        Intent intent = new Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_EMAIL, new String[]{recipient})
            .putExtra(Intent.EXTRA_SUBJECT, applicationTitle + " " + applicationVersion + " " +
                context.getString(R.string.support_email_subject));
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.setSelector(selectorIntent);
        // An empty zip file is not attached.
        if (m_logFile.length() != 0) {
          ShareUtility.shareFileInIntent(intent, m_logFile);
        }
        // After the localized body text, the message carries a block like "---<content>", a blank
        // line, "<title> <version> (<versionCode>)", "Android <os>", "<manufacturer> <model>
        // <device>", then the installation source when it is known.
        StringBuilder message = new StringBuilder();
        message.append(context.getString(R.string.support_email_body));
        message.append("\n\n\n");
        message.append("---");
        message.append(m_content);
        message.append("\n\n");
        message.append(applicationTitle);
        message.append(' ');
        message.append(applicationVersion);
        message.append(" (");
        message.append(ApplicationUtility.getProductVersionCode());
        message.append(")");
        message.append("\nAndroid ");
        message.append(ApplicationUtility.getOsVersion());
        message.append('\n');
        message.append(Build.MANUFACTURER);
        message.append(' ');
        message.append(ApplicationUtility.getDeviceModel());
        message.append(' ');
        message.append(Build.DEVICE);
        message.append('\n');
        PackageManifest manifest = PackageManifest.tryCreate(context);
        if (manifest != null && !StringUtility.isNullOrEmpty(manifest.getInstallationSource())) {
          message.append(manifest.getInstallationSource());
        }
        intent.putExtra(Intent.EXTRA_TEXT, message.toString());
        // The chooser's IntentSender reports the chosen target to ShareTrackingReceiver, tagged
        // with active_panel Support.
        PendingIntent shareReceiver = PendingIntent.getBroadcast(ApplicationUtility.getApplicationContext(),
            2024, // Unique number for pending intent request code to distinguish from others if any
            new Intent(ApplicationUtility.getApplicationContext(), ShareTrackingReceiver.class).putExtra("active_panel", "Support"),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        context.startActivity(Intent.createChooser(intent,
            context.getString(R.string.support_email_intent_chooser),
            shareReceiver.getIntentSender()));
      } else {
        new AlertDialog.Builder(context).setTitle(R.string.support_email_not_built).setNegativeButton(R.string.ok,
            (dialog, which) ->
                dialog.dismiss()
        ).create().show();
      }
    }

      /**
       * Called from onResume and onDetach; passing null detaches the fragment.
       */
      private void setFragment(SupportEmailFragment fragment) {
      m_supportEmailFragment = fragment;
    }

    /**
     * Looks up databaseName in the app's database directory. A Sermon database missing there is
     * looked for under Users/<userId>/Documents/Documents/Sermon/ in the files directory. Each
     * file found becomes a zip entry named after the database.
     */
    private void writeDatabaseToZip(ZipOutputStream zipOutputStream, Context context, String databaseName) throws IOException {
      File dbFile = context.getDatabasePath(databaseName);
      if (!dbFile.exists() && databaseName.contains("Sermon")) {
        final String sermonDbPath = context.getFilesDir().getAbsolutePath() +
            "/Users/" +
            AccountUtility.INSTANCE.getUserId() +
            "/Documents/Documents/Sermon/" +
            databaseName;
        dbFile = new File(sermonDbPath);
      }
      // Skip databases of 10 MB or more
      if (dbFile.length() < 10 * 1024 * 1024 && dbFile.exists()) {
        // A missing file has length 0 and passes the size test, so exists() is what keeps it out.
        zipOutputStream.putNextEntry(new ZipEntry(databaseName));
        // try-with-resources closes the file even if the copy fails. The IOException still
        // propagates, making doInBackground return false and delete the zip.
        try (FileInputStream dbStream = new FileInputStream(dbFile)) {
          ByteStreams.copy(dbStream, zipOutputStream);
        }
        zipOutputStream.closeEntry();
      }
    }
  }
}
