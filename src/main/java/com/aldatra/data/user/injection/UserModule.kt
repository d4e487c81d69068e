/*
 * Dagger module that binds UserResource to a UserResourceAdapter wrapping a Retrofit-generated
 * RetrofitUserEndpoint. The Singleton scope creates the adapter and endpoint once per component.
 */
package com.aldatra.data.user.injection

import com.aldatra.data.user.UserResource
import com.aldatra.data.user.remote.RetrofitUserEndpoint
import com.aldatra.data.user.remote.UserResourceAdapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object UserModule {

    @Provides
    @Singleton
    fun userResource(retrofit: Retrofit): UserResource {
        val endpoint = retrofit.create(RetrofitUserEndpoint::class.java)
        return UserResourceAdapter(endpoint)
    }
}
