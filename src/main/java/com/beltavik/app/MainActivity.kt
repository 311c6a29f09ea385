/*
 * Hosts a WebView that loads a fixed portal URL, launches ObserveConnectivity on the activity's
 * main coroutine scope and hands the WebView to AuthRedirectManager. onDestroy stops the manager
 * and cancels the scope, so both are tied to the activity's lifetime.
 */
package com.beltavik.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.beltavik.app.util.AuthRedirectManager
import com.beltavik.app.util.ConnectivityObserver
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : Activity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Lazy, because the activity's base context is attached only after construction, and
     * getSystemService would fail in a field initializer.
     */
    val connectivityObserver by lazy { ConnectivityObserver(this) }
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding(layoutInflater.inflate(R.layout.activity_main, null))
        setContentView(binding.root)
        // With a WebViewClient set, clicked links load inside this WebView instead of going to an
        // external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl("https://sample-portal.example/")
        scope.launch(block = ObserveConnectivity(this))
        AuthRedirectManager.start(binding.webView)
    }

    fun showError(show: Boolean) {
        binding.errorLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy while the WebView still exists.
        AuthRedirectManager.stop()
        scope.cancel()
        super.onDestroy()
    }
}

class ActivityMainBinding(val root: View) {
    /**
     * The !! throws at inflation if the layout lacks this id.
     */
    val webView: WebView = root.findViewById(R.id.webView)!!
    val errorLayout = LayoutErrorBinding(root.findViewById(R.id.errorLayout)!!)
}

class LayoutErrorBinding(val root: View)
