/*
 * Runs JavaScript in a WebView that appends a style element with @font-face rules, so pages can
 * use bundled Hebrew and Greek asset fonts.
 */
package com.solvolio.commonlogos.guides

import android.webkit.WebView

fun WebView.loadGuideFonts() {
    evaluateJavascript("""
var node = document.createElement('style');

node.type = 'text/css';
node.innerHTML = "@font-face { font-family: 'SBL Hebrew'; src: url('file:///android_asset/fonts/SBL_Hbrw.ttf') format('truetype'); } @font-face { font-family: 'SBL Greek'; src: url('file:///android_asset/fonts/SBL_grk.ttf') format('truetype'); }";

document.head.appendChild(node);
""", null)
}
