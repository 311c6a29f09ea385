/*
 * Turns network status events from the activity's connectivity observer into error-screen changes
 * for its web view, for as long as the collecting coroutine runs.
 */
package com.beltavik.app

import android.view.View
import com.beltavik.app.util.ConnectivityObserver
import kotlinx.coroutines.CoroutineScope

internal class ObserveConnectivity(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.connectivityObserver.observe().collect { status ->
            when (status) {
                ConnectivityObserver.Status.Available -> {
                    // Reload the page once the connection is back while the error screen is shown
                    if (activity.binding.errorLayout.root.visibility == View.VISIBLE) {
                        activity.binding.webView.reload()
                        activity.showError(false)
                    }
                }
                ConnectivityObserver.Status.Lost -> {
                    // When the connection drops, a page that has already loaded stays on screen;
                    // only a null or blank URL switches to the error view.
                    if (activity.binding.webView.url == null || activity.binding.webView.url == "about:blank") {
                        activity.showError(true)
                    }
                }
            }
        }
    }
}
