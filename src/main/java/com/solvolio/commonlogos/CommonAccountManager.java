/*
 * Supplies AccountManagerBase's authentication state by asking the shared OurAccountManager
 * instance.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.util.Log;

import com.lansavio.account.OurAccountManager;

public class CommonAccountManager extends AccountManagerBase {
  public CommonAccountManager(Context context) {
    Log.i("CommonAccountManager", "Creating CommonAccountManager singleton");
  }

  public boolean isAuthenticated() {
    return OurAccountManager.getInstance().isAuthenticated();
  }
}
