/*
 * Retrofit declaration of the create-workout POST, resolved against the base URL, with the request
 * body sent through the configured converter.
 */
package com.aldatra.data.watch.garmin

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitGarminEndpoint {
    @POST("createGarminConnectWorkout")
    fun sendWorkoutToGarminConnect(@Body createGarminConnectWorkoutRequest: CreateGarminConnectWorkoutRequest):
            Call<CreateGarminConnectWorkoutResponse>
}
