/*
 * Bundles a user, their user info, an optional (nullable) subscription list and DITime entries
 * into one immutable value with data-class equality.
 */
package com.aldatra.android.app.presenter

import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.User
import com.aldatra.data.repository.user_info.UserInfo

data class UserData(
    val user: User,
    val userInfo: UserInfo,
    val subscriptions: List<Subscription>?,
    val diTimeList : List<DITime>
)
