// Stand-in for AgentWeb (com.just.agentweb), which no registry serves; written from the app's calls.
package com.just.agentweb;

import android.webkit.WebSettings;

/** Stand-in for AgentWeb's settings holder: the WebView's own WebSettings. */
public interface AgentWebSettings {
    WebSettings getWebSettings();
}
