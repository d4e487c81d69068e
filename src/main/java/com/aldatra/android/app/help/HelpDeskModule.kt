/*
 * Dagger module that provides one shared state provider per singleton-scoped component, so the SDK
 * callback and every listener use the same instance.
 */
package com.aldatra.android.app.help

import dagger.Provides

import javax.inject.Singleton

@dagger.Module
class HelpDeskModule {
    @Provides
    @Singleton
    fun helpDeskInitializationStateProvider(): HelpDeskInitializationStateProvider {
        return HelpDeskInitializationStateProvider()
    }
}
