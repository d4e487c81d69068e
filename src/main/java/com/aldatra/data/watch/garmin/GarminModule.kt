/*
 * Dagger module that supplies one shared GarminEndpoint, backed by a Retrofit proxy built with the
 * injected Retrofit's base URL and converters.
 */
package com.aldatra.data.watch.garmin

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object GarminModule {
    @Singleton
    @Provides
    fun garminEndpoint(retrofit: Retrofit): GarminEndpoint {
        val retrofitGarminEndpoint = retrofit.create(RetrofitGarminEndpoint::class.java)
        return GarminEndpointAdapter(retrofitGarminEndpoint)
    }
}
