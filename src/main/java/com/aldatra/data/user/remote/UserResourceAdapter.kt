/*
 * Adapts the user endpoint's Retrofit calls to Receiver callbacks. Reading maps the nested result
 * list of the response to UserGoal values; saving sends only the ids of the selected goals. Both
 * calls are enqueued, so their outcome arrives through Retrofit's callback executor. Any non-2xx
 * status or transport failure ends in onError(null), with no details passed on.
 */
package com.aldatra.data.user.remote

import com.aldatra.data.Receiver
import com.aldatra.data.user.UserGoal
import com.aldatra.data.user.UserResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * UserResource over the Retrofit endpoint; failures reach the receiver as onError(null).
 */
class UserResourceAdapter(private val retrofitUserEndpoint: RetrofitUserEndpoint) : UserResource {

    override fun userSwimGoals(receiver: Receiver<List<UserGoal>, Void>) {
        retrofitUserEndpoint.userSwimGoals().enqueue(object : Callback<UserGoalsResponse> {
            override fun onResponse(call: Call<UserGoalsResponse>, response: Response<UserGoalsResponse>) {
                if (response.isSuccessful) {
                    // A missing body, or a body without a result, reads as no goals rather than an
                    // error.
                    val goals = response.body()?.result?.userSwimGoals ?: emptyList()
                    receiver.onSuccess(goals.map { it.toUserGoal() })
                } else {
                    // A non-2xx status also reaches the receiver as onError(null), so callers
                    // cannot tell it from a network failure.
                    receiver.onError(null)
                }
            }

            override fun onFailure(call: Call<UserGoalsResponse>, t: Throwable) {
                // Covers failures where no HTTP response was read, such as an unreachable host or
                // a body that could not be parsed.
                receiver.onError(null)
            }
        })
    }

    /**
     * Only the selected goals are sent, in their current order.
     */
    override fun updateUserSwimGoals(goals: List<UserGoal>, receiver: Receiver<Void, Void>) {
        // Example: goals a (selected), b and c (selected) send ["a", "c"]; with nothing selected,
        // an empty list is sent.
        val selectedIds = goals.filter { it.selected }.map { it.id }
        retrofitUserEndpoint.updateSwimGoals(selectedIds).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    // The receiver's Void result can only be null.
                    receiver.onSuccess(null)
                } else {
                    receiver.onError(null)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                receiver.onError(null)
            }
        })
    }
}
