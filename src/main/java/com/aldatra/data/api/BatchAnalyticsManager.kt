/*
 * Starts and binds BatchAnalyticsService, passing the debug flag as an intent extra, and forwards
 * tracking calls once bound. On connection it gives the service this manager's info supplier and
 * preference api. Before connection and after a disconnect, track, flushPremium and stop do
 * nothing, so start must come first and earlier events are dropped.
 */
package com.aldatra.data.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.aldatra.data.Api
import com.aldatra.data.api.BatchAnalyticsService.AnalyticsBinder

class BatchAnalyticsManager(val context: Context, subscriptionApi: Api.SubscriptionApi, userApi: Api.UserApi, val preferenceApi: Api.PreferenceApi, val debug: Boolean) : ServiceConnection {
    private var intent: Intent? = null
    private var analyticsBinder: AnalyticsBinder? = null
    val infoSupplier: DefaultInfoSupplier

    fun start() {
        try {
            intent = Intent(context, BatchAnalyticsService::class.java)
            intent!!.putExtra("debug", debug)
            context.startService(intent!!)
            // Starting as well as binding keeps the service running after the binding is gone,
            // until the service is stopped.
            context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        } catch (ex: Exception) {
        }
    }

    fun track(event: TrackingEvent) {
        if (analyticsBinder != null) {
            val service = analyticsBinder!!.service
            service?.track(event)
        }
    }

    fun flushPremium() {
        if (analyticsBinder != null) {
            val service = analyticsBinder!!.service
            service?.flushPremium()
        }
    }

    /**
     * Only flushes the queue with true; it neither unbinds nor stops the service.
     */
    fun stop() {
        if (analyticsBinder != null) {
            val analyticsService = analyticsBinder!!.service
            analyticsService?.flushQueue(true)
        }
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        analyticsBinder = binder as AnalyticsBinder
        analyticsBinder!!.service.infoSupplier = infoSupplier
        analyticsBinder!!.service.preferenceApi = preferenceApi
    }

    override fun onServiceDisconnected(name: ComponentName) {
        analyticsBinder = null
    }

    /**
     * Built once per manager and handed again on every reconnect.
     */
    init {
        infoSupplier = DefaultInfoSupplier(subscriptionApi, userApi)
    }
}
