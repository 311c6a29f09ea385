/*
 * Polls once a minute on the main thread and sends the web view to the portal login page when the
 * session cookies are gone, unless it is already on the login or register page.
 */
package com.beltavik.app.util

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

object AuthRedirectManager {
    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false

    fun start(webView: WebView) {
        // Prevents a second polling loop when start is called again.
        if (isRunning) return
        isRunning = true

        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!AuthManager.isLoggedIn()) {
                    val currentUrl = webView.url ?: ""
                    if (!currentUrl.contains("/Login/index") && !currentUrl.contains("/Login/register")) {
                        webView.loadUrl("https://sample-portal.example/Login/index")
                    }
                }
                handler.postDelayed(this, 60000) // check every 60 seconds
            }
        }, 60000)
    }

    fun stop() {
        // Clears the self-rescheduling runnable so that start can run again.
        handler.removeCallbacksAndMessages(null)
        isRunning = false
    }
}
