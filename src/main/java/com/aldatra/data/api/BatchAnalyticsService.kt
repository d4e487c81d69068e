/*
 * Queues analytics events in memory and mirrors them as JSON strings in preferences, so they
 * outlast the process, then sends them in one batch to the backend function "logEvents". track
 * reloads stored events when the queue is empty and stamps referrer page and control from earlier
 * events. It then appends and stores the event, and flushes once 50 events are queued. flushQueue
 * uses isFlushingQueue so that only one send runs at a time, and clears both copies of the queue
 * on success. Clients reach this instance through the AnalyticsBinder from onBind; events are
 * stored only once preferenceApi is set.
 */
package com.aldatra.data.api

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.data.Api
import com.aldatra.data.DeviceUtils

internal class BatchAnalyticsService : Service() {

  var preferenceApi: Api.PreferenceApi? = null

  private val defaultQueueSize = 50
  private val sharedPrefLocation = "analytics_events"
  var lastPageViewEvent: PageViewEvent? = null
  var lastControlInteractionEvent: ControlInteractionEvent? = null

  var maxQueueSize = 2500

  var debug = false
  var isFlushingQueue = false
  var unitTesting = false
  var infoSupplier: DefaultInfoSupplier? = null

  var eventList = mutableListOf<TrackingEvent>()
    private set

  val gson = Gson()

  class AnalyticsBinder(val service: BatchAnalyticsService) : Binder()

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Keeps the current debug value when the intent has no such extra.
    intent?.let { debug = it.getBooleanExtra(KEY_DEBUG, debug) }
    return Service.START_NOT_STICKY
  }

  override fun onBind(intent: Intent): IBinder {
    return AnalyticsBinder(this)
  }

  fun track(event: TrackingEvent) {
    try {
      // check if empty and attempt to reload saved events from previous session
      if (eventList.isEmpty()) {
        // An empty queue may be a fresh process, so events stored by an earlier session are
        // restored before the new one is added.
        val removedList = preferenceApi?.loadStringList(sharedPrefLocation)
        removedList?.run { eventList.addAll(stringListToEvents(this)) }
      }

      // add control name to event if previous control event
      lastControlInteractionEvent?.run {
        // Stored as "controlName:id", linking this event to the last control touched since the
        // last page view.
        event.referrerControl = "${controlName}:${id}"
      }

      // add previous page name to event if exists
      lastPageViewEvent?.run {
        event.referrerPage = "${pageName}:${id}"
      }

      // At the cap, the last queued event is dropped to make room, so a queue of 2500 keeps its
      // first 2499 entries plus the new event.
      if (eventList.size == maxQueueSize) {
        eventList.removeAt(eventList.size - 1)
      }
      eventList.add(event)

      // The whole queue is serialized and stored again on every call.
      preferenceApi?.storeStringList(sharedPrefLocation, ArrayList(eventsToStringList(eventList)))

      if (event is PageViewEvent) {
        lastPageViewEvent = event
        // A page view ends the control chain, so the events after it carry a page referrer but no
        // control referrer.
        lastControlInteractionEvent = null
      } else if (event is ControlInteractionEvent) {
        lastControlInteractionEvent = event
      }

      // With the default cap, this threshold is reached long before 2500; the cap only matters
      // while flushes fail or stay pending.
      if (eventList.size >= defaultQueueSize) {
        flushQueue()
      }
    } catch (e: Exception) {
    }
  }

  fun flushQueue(stopOnFinish: Boolean = false) {
    // A send is already running, so nothing is sent again; with stopOnFinish the service stops at
    // once.
    if (isFlushingQueue) {
      if (stopOnFinish) {
        stopSelf()
      }
      return
    }

    isFlushingQueue = true

    // Only page view and control interaction events make it into "events"; see eventsToMapList.
    val params = mapOf(
      "isTest" to debug,
      "events" to eventsToMapList(eventList))
      .toMutableMap()

    val queueSize = eventList.size
    // With unitTesting set, no request is made.
    if (!unitTesting) {
      DeviceUtils.callParseFunctionInBackground("logEvents", params) { _, e ->
        if (e == null) {
          eventList = eventList.drop(queueSize).toMutableList()
          preferenceApi?.storeStringList(sharedPrefLocation, arrayListOf())
          eventList.clear()
        }
        // Cleared on success and on failure, so the next flush can run.
        isFlushingQueue = false
        if (stopOnFinish) {
          stopSelf()
        }
      }
    }
  }

  /**
   * Clears the cached value so that the next supplySubscribed call loads it again.
   */
  fun flushPremium() {
    infoSupplier?.run {
      premium = null
    }
  }

  /**
   * Round-trips through JSON; Gson reads untyped numbers as Double, so a width of 320 becomes
   * 320.0.
   */
  private fun <T> T.serializeToMap(): Map<String, Any> {
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
  }

  inline fun <reified T> Map<String, Any>.toDataClass(): T {
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<T>() {}.type)
  }

  inline fun <I, reified O> I.convert(): O {
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<O>() {}.type)
  }

  /**
   * Events of any other subclass are skipped.
   */
  private fun eventsToMapList(eventList: List<TrackingEvent>): List<Map<String, Any>> {
    val outputList = mutableListOf<Map<String, Any>>()
    eventList.forEach { item ->
      val result = when (item) {
        is PageViewEvent -> {
          item.serializeToMap()
        }
        is ControlInteractionEvent -> {
          item.serializeToMap()
        }
        else -> {
          null
        }
      }
      if (result != null) {
        outputList.add(result)
      }
    }
    return outputList
  }

  private fun eventsToStringList(eventList: List<TrackingEvent>): List<String> {
    return eventList.map { event ->
      Gson().toJson(event)
    }
  }

  private fun stringListToEvents(stringList: List<String>): List<TrackingEvent> {
    // Each string is parsed as the TrackingEvent class itself, since the stored JSON names no
    // subtype.
    return stringList.map { json ->
      Gson().fromJson(json, TrackingEvent::class.java)
    }
  }

  companion object {
    /**
     * Intent extra read by onStartCommand.
     */
    const val KEY_DEBUG = "debug"
  }
}
