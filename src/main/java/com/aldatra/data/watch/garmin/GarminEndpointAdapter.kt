/*
 * Implements GarminEndpoint over Retrofit by building the request, enqueuing the POST and turning
 * the outcome into receiver callbacks. A successful response yields the Garmin workout id. An HTTP
 * error is parsed from its JSON error body and classified by GarminErrorFactory, and any other
 * failure becomes UNKNOWN.
 */
package com.aldatra.data.watch.garmin

import com.google.gson.Gson
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout
import com.aldatra.data.remote.ErrorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GarminEndpointAdapter(private val retrofitGarminEndpoint: RetrofitGarminEndpoint) : GarminEndpoint {
    override fun sendWorkoutToGarminConnect(
        workout: Workout,
        trainingPlanId: String?,
        trainingPlanEntryId: String?,
        receiver: Receiver<String, GarminError>
    ) {
        val request =
            createGarminConnectWorkoutRequest(workout, trainingPlanId, trainingPlanEntryId)
        val call = retrofitGarminEndpoint.sendWorkoutToGarminConnect(request)
        call.enqueue(
            object : Callback<CreateGarminConnectWorkoutResponse> {
                override fun onResponse(
                    call: Call<CreateGarminConnectWorkoutResponse>,
                    response: Response<CreateGarminConnectWorkoutResponse>
                ) {
                    if (response.isSuccessful) {
                        // A missing body or result makes this null, and the null is still passed
                        // to onSuccess.
                        val garminId =
                            response.body()?.result?.garminWorkoutId
                        receiver.onSuccess(garminId)
                    } else {
                        // An empty error body makes fromJson return null, and malformed JSON
                        // throws; both surface here as RuntimeExceptions and map to UNKNOWN.
                        try {
                            val error = convertToErrorResponse(response)
                            receiver.onError(GarminErrorFactory.exceptionForMessage(error.error))
                        } catch (e: RuntimeException) {
                            receiver.onError(GarminError.UNKNOWN)
                        }
                    }
                }

                // Transport or conversion failures carry no server message.
                override fun onFailure(call: Call<CreateGarminConnectWorkoutResponse>, t: Throwable) {
                    receiver.onError(GarminError.UNKNOWN)
                }
            }
        )
    }

    /**
     * The error body can be read only once, so call this once per response.
     */
    internal fun convertToErrorResponse(response: Response<CreateGarminConnectWorkoutResponse>): ErrorResponse {
        val errorJson = Gson()
        return errorJson.fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
    }
}
