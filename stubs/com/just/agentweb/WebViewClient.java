// Stand-in for AgentWeb (com.just.agentweb), which no registry serves; written from the app's calls.
package com.just.agentweb;

/** Stand-in for AgentWeb's WebViewClient (not served by any registry): the framework one. */
public class WebViewClient extends android.webkit.WebViewClient {
}
