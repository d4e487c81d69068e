/*
 * Retrofit declarations for fetching goals and updating swim goals; the goals are sent as repeated
 * goals[] query parameters.
 */
package com.aldatra.data.user.remote

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface RetrofitUserEndpoint {

    @POST("getUserGoals")
    fun userSwimGoals(): Call<UserGoalsResponse>

    @POST("setUserGoals?type=swim")
    fun updateSwimGoals(@Query("goals[]") goals: List<String>): Call<Void>
}
