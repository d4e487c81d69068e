/*
 * Stores notifications in a list-based disk store, reached through a repository that uses a
 * default cache policy. loadNotifications reads through the repository. addNotification reads the
 * current list, appends the new notification, flushes the store and writes the whole list back.
 */
package com.aldatra.data.api

import android.content.Context
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.db.DiskDatabase
import com.aldatra.data.db.ListDiskDataStore
import com.aldatra.data.db.schema.NotifcationSchema
import com.aldatra.data.entity.Notification
import com.aldatra.data.repository.Repository

class NotificationApiDefault(val context: Context) : Api.NotificationApi {
    /**
     * The database name and number passed here identify the on-disk store. Changing them makes
     * this class open a different store.
     */
    private val dataStore = ListDiskDataStore<Notification, Void>(DiskDatabase(context, "NotificationsDB", 3, NotifcationSchema()), context)

    private val notificationRepository = object: Repository<Notification, Void>(context, dataStore, Repository.CachePolicy.Builder().build()) {
        override fun fetchLiveBlocking(query: Void?): List<Notification> {
            throw Exception("not implemented")
        }

    }

    override fun loadNotifications(receiver: Receiver<List<Notification>, Void>) {
        notificationRepository.fetch(null, receiver)
    }

    override fun addNotification(notification: Notification) {
        notificationRepository.fetch(null, object : Receiver<MutableList<Notification>, Void> {
            // The fetched list is extended in place, so duplicates are not checked. Adding the
            // same notification twice stores it twice.
            override fun onSuccess(success: MutableList<Notification>) {
                success.add(notification)
                dataStore.hardFlush()
                dataStore.storeData(null, success)
            }

            override fun onError(error: Void?) {
                // If the read fails, the store is flushed and rewritten with only the new
                // notification, so earlier entries are not kept.
                dataStore.hardFlush()
                dataStore.storeData(null, mutableListOf(notification))
            }

        })
    }
}
