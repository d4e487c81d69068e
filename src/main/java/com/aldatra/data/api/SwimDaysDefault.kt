/*
 * Fetches and sets the swim schedule days by calling the cloud functions getScheduleDays and
 * setScheduleDays in the background. Both replies are turned into a SwimDays by
 * SwimDaysCloudTransformer and passed to the receiver, and any failure is reported as
 * onError(null).
 */
package com.aldatra.data.api

import com.aldatra.data.Api
import com.aldatra.data.DeviceUtils
import com.aldatra.data.Receiver
import com.aldatra.data.entity.SwimDays
import com.aldatra.data.entity.SwimDaysCloudRequestTransformer
import com.aldatra.data.entity.SwimDaysCloudTransformer
import com.parse.FunctionCallback

import java.util.HashMap

class SwimDaysDefault : Api.SwimDays {

    override fun getSwimDays(receiver: Receiver<SwimDays, Void>) {
        val params = HashMap<String, Any>()
        params["type"] = "swim"
        DeviceUtils.callParseFunctionInBackground(
            "getScheduleDays",
            params,
            FunctionCallback<Any?> { result, parseException ->
                try {
                    val cloudTrans = SwimDaysCloudTransformer()
                    // The result must be a map, and parseException is never read. A null or
                    // non-map result therefore fails at this cast and is handled by the catch
                    // below.
                    val response = result as MutableMap<String, Any>

                    val swimDays = cloudTrans.transformFrom(response)
                    receiver.onSuccess(swimDays)

                } catch (ex: Exception) {
                    // No error detail is passed on. An exception thrown from receiver.onSuccess
                    // also ends up here.
                    receiver.onError(null)
                }
            })
    }

    override fun setSwimDays(selectedDays: List<Int>, receiver: Receiver<SwimDays, Void>) {

        // The selected day numbers are converted by SwimDaysCloudRequestTransformer and sent under
        // the scheduleDays key.
        val requrest = SwimDaysCloudRequestTransformer().transformFrom(selectedDays)
        val params = HashMap<String, Any?>()
        params["scheduleDays"] = requrest

        DeviceUtils.callParseFunctionInBackground(
            "setScheduleDays",
            params,
            FunctionCallback<Any?> { result, parseException ->
                try {
                    val cloudTrans = SwimDaysCloudTransformer()
                    // The reply is parsed exactly as in getSwimDays, so the receiver gets the
                    // schedule as returned after the update.
                    val response = result as MutableMap<String, Any>

                    val swimDays = cloudTrans.transformFrom(response)
                    receiver.onSuccess(swimDays)

                } catch (ex: Exception) {
                    receiver.onError(null)
                }
            })

    }
}
