/*
 * Records in the private "App" SharedPreferences the highest app version code whose initialization
 * finished, and tracks whether the running version still needs it. setVersionCode compares the
 * stored value with the current version. onInitialized marks initialization done, raises the
 * stored value and runs the registered Runnable listeners synchronously on the calling thread.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.collect.Lists;

import java.util.List;

public class InitializationManager
{
   private final SharedPreferences m_appPrefs;
   private boolean m_hasInitialized;
   /**
    * Integer.MAX_VALUE means the version is unknown; it stays that way until setVersionCode
    * receives a non-null value.
    */
   private int m_thisVersionCode;
   private final List<Runnable> m_initializationListeners;

   public InitializationManager(Context context)
   {
      m_appPrefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
      int lastInitializedVersion = getLastInitializedVersion();
      // Before setVersionCode is called, any stored nonzero version counts as initialized,
      // whatever the current version.
      m_hasInitialized = lastInitializedVersion != Integer.MAX_VALUE && lastInitializedVersion != 0;
      m_thisVersionCode = Integer.MAX_VALUE;
      m_initializationListeners = Lists.newArrayList();
   }

   public void setVersionCode(Integer versionCode)
   {
      int lastInitializedVersion = getLastInitializedVersion();
      m_thisVersionCode = versionCode == null ? Integer.MAX_VALUE : versionCode;
      // The match must be exact: stored 41 with version 42 gives false until onInitialized runs. A
      // null version becomes MAX_VALUE and always gives false because of the last condition.
      m_hasInitialized =
         lastInitializedVersion == m_thisVersionCode && lastInitializedVersion != 0 &&
         lastInitializedVersion != Integer.MAX_VALUE;
      Log.i("InitializationManager",
         "setVersionCode(), app " + (m_hasInitialized ? "already initialized" : "needs initialization") +
         ", lastInitializedVersion=" + lastInitializedVersion + ", m_thisVersionCode=" + m_thisVersionCode);
   }

   public void addInitializationListener(Runnable listener)
   {
      m_initializationListeners.add(listener);
   }

   public void removeInitializationListener(Runnable listener)
   {
      m_initializationListeners.remove(listener);
   }

   public boolean hasInitialized()
   {
      return m_hasInitialized;
   }

   public void onInitialized()
   {
      Log.i("InitializationManager", "App initialization completed");
      m_hasInitialized = true;
      // An unknown version writes nothing. Math.max never lowers the stored value: stored 42 with
      // version 41 stays 42 and skips the write.
      if (m_thisVersionCode != Integer.MAX_VALUE)
      {
         int lastInitializedVersion = getLastInitializedVersion();
         int newInitializedVersion = Math.max(lastInitializedVersion, m_thisVersionCode);
         if (newInitializedVersion != lastInitializedVersion)
            m_appPrefs.edit().putInt("InitializationVersion", newInitializedVersion).apply();
      }

      // Iterate over a copy so listeners may unregister themselves while being notified
      for (Runnable listener : Lists.newArrayList(m_initializationListeners))
         listener.run();
   }

   private int getLastInitializedVersion()
   {
      // Returns 0 when nothing has been stored or after clearLastInitializedVersion.
      return m_appPrefs.getInt("InitializationVersion", 0);
   }

   public void clearLastInitializedVersion()
   {
      // After this, a new instance reports that initialization is needed.
      m_appPrefs.edit().remove("InitializationVersion").apply();
   }
}
