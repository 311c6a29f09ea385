/*
 * Turns default-network callbacks into a cold Flow of Status values. Each collection registers its
 * own callback and unregisters it when the collector is cancelled.
 */
package com.beltavik.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class ConnectivityObserver(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    fun observe() = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The result of trySend is ignored, so a value that the channel cannot accept is
                // dropped.
                trySend(Status.Available)
            }

            override fun onLost(network: Network) {
                trySend(Status.Lost)
            }
        }
        // If a default network already exists, onAvailable fires right away, so the first value
        // reflects the current state. With no network, nothing is emitted until one appears.
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Suspends until collection ends, which keeps the callback registered.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    enum class Status { Available, Lost }
}
