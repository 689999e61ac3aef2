/*
 * Exposes a resource link signal's display text and converts its `Hyperlink` parameter into a
 * `LogosResUri`, returning null when the parameter is absent.
 */
package com.solvolio.commonlogos.signals;

import com.solvolio.digitallibrary.LogosResUri;

import java.util.Map;

public final class LogosReferenceSignal extends Signal {
  LogosReferenceSignal(String text, Map<String, String> parameters) {
    super(text, SignalKind.LogosReference, parameters);
  }

  public String getTitle() { return getParameter("DisplayText"); }

  public LogosResUri getLogosReference() {
    String hyperlink = getParameter("Hyperlink");
    if (hyperlink == null)
      return null;

    return LogosResUri.tryCreate(hyperlink, true);
  }
}
