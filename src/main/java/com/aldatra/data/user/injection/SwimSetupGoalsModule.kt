/*
 * Dagger module that supplies SwimGoalsViewModel instances which have already started fetching
 * goals. It has no scope annotation, so each injection builds a new view model and starts a new
 * request.
 */
package com.aldatra.data.user.injection

import com.aldatra.data.user.SwimGoalsViewModel
import com.aldatra.data.user.UserResource
import dagger.Module
import dagger.Provides

@Module
object SwimSetupGoalsModule {

    @Provides
    fun swimGoalsViewModule(userResource: UserResource): SwimGoalsViewModel {
        val swimGoalsViewModel = SwimGoalsViewModel(userResource)
        swimGoalsViewModel.fetchGoals()
        return swimGoalsViewModel
    }
}
