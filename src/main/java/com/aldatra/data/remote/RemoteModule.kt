/*
 * Provides one OkHttpClient and one Retrofit to Dagger. The client stamps every request with the
 * app's identification headers and, when someone is signed in, their session token. Retrofit sends
 * through that client, parses bodies with Gson and runs the callbacks of enqueued calls on the
 * main thread.
 */
package com.aldatra.data.remote

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.aldatra.data.AppKeys
import com.aldatra.data.R
import com.parse.ParseUser
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * The one Retrofit of the app; endpoint modules (GarminModule, UserModule) create their services
 * from it. The endpoints are the backend's cloud functions (answers come wrapped in "result"), so
 * each request carries the app's keys and the signed-in user's session, as the Parse client's own
 * calls do. The base URL is the setting api_base_url.
 */
@Module
object RemoteModule {

    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient {
        // The interceptor runs for every request, so signing in or out takes effect on the next
        // call without rebuilding the client.
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("X-Parse-Application-Id", AppKeys.PARSE_APP_ID)
                    .header("X-Parse-Client-Key", AppKeys.PARSE_CLIENT_KEY)
                // With no signed-in user, or a user without a token, the header is left off and
                // the call goes out with the app keys only.
                ParseUser.getCurrentUser()?.sessionToken?.let { request.header("X-Parse-Session-Token", it) }
                chain.proceed(request.build())
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun retrofit(application: Application, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(application.getString(R.string.api_base_url))
            .client(okHttpClient)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
