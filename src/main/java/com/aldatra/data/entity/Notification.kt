/*
 * Carries a notification's title, body, deep link and a Long date.
 */
package com.aldatra.data.entity

data class Notification(val title: String, val body: String, val deepLink: String, val date: Long)
