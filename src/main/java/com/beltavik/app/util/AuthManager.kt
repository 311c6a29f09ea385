/*
 * Judges and ends the portal login session through the shared WebView cookie store.
 */
package com.beltavik.app.util

import android.webkit.CookieManager

object AuthManager {
    fun isLoggedIn(): Boolean {
        val cookies = CookieManager.getInstance().getCookie("https://sample-portal.example/") ?: return false
        // These are substring checks, so any cookie text containing one of these names counts as a
        // session.
        return cookies.contains("PHPSESSID") || cookies.contains("think_auth") || cookies.contains("user_token")
    }

    fun logout() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
