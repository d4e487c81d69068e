/*
 * Loads the data for the dryland screen and turns the screen's clicks into navigation or premium
 * prompts. On view creation it starts two async loads, the current user and the subscription
 * status. When the user load succeeds, fetchData reads both again from local storage and builds a
 * strength recommendation. It then subscribes to three Singles (current plan, recommended plan,
 * workout of the day) on a new thread and delivers a filtered list to the view on the main thread.
 * The loginResult and subscription fields are shared with the click handlers, which gate on them.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.DrylandPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.RxUtils
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDay
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.aldatra.data.repository.workout.WorkoutQuery

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DrylandPresenter(private val api: Api) : LifecyclePresenter<DrylandPresentation>() {

	/**
	 * Null until the user load succeeds; while null, onWSDWorkoutsClick does nothing.
	 */
	var loginResult: Api.UserApi.LoginResult? = null
	/**
	 * Written both by the async fetchSubscription callback and by fetchData. While null,
	 * onWodClick shows the premium screen and the top content is shown with the flag false.
	 */
	var subscription: Subscription? = null

	override fun afterCreateView() {
		fetchUser()
		fetchSubscription()
	}

	/**
	 * A failure leaves subscription unchanged; fetchData reads it again from local storage once
	 * the user load succeeds.
	 */
	private fun fetchSubscription() {
		api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), object: Receiver<Subscription, Void> {
			override fun onSuccess(sub: Subscription?) {
				subscription = sub
			}

			override fun onError(v: Void?) {
			}
		})
	}

	/**
	 * The progress shown here is hidden only by userReceiver.onError or by the merged observer's
	 * callbacks.
	 */
	private fun fetchUser() {
		view?.showProgress(true)
		api.userApi.loadCurrentUser(userReceiver)
	}

	/**
	 * Success continues straight into fetchData. Error hides both indicators here, because no
	 * merged load will run to hide them.
	 */
	val userReceiver = object: Receiver<Api.UserApi.LoginResult, Void?> {
		override fun onSuccess(result: Api.UserApi.LoginResult?) {
			loginResult = result
			fetchData()
		}

		override fun onError(v: Void?) {
			view?.showTopProgress(false)
			view?.showProgress(false)
		}
	}

	/**
	 * The local reads and the recommendation setup run synchronously in this method; only the
	 * merged Singles are subscribed on a new thread.
	 */
	private fun fetchData() {
		subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status())
		loginResult = api.userApi.loadCurrentUserLocalBlocking()

		val recommendation = api.trainingPlanApi.loadRecommendationLocalBlocking()
		recommendation.isStrength = true
		val skillLevel = api.preferenceApi.loadStrengthSkill()
		// The skill level is stored as the enum's ordinal, so the third constant gives 2.
		recommendation.skillLevel = skillLevel.ordinal

		val wodSingle = api.workoutApi
				.loadWorkoutOfTheDayBlocking(
						loginResult!!.user.poolCourse,
						skillLevel,
						loginResult!!.user.customPoolDistance,
						false)
				.map {
					// Yields at most one TopContent, built from the first item's workoutOfTheDay;
					// an empty result gives an empty list.
					val wods = mutableListOf<TopContent>()
					if (!it.isEmpty()) {
						wods.add(TopContent(null, null, it[0].workoutOfTheDay))
					}
					wods
				}

		// Each Single gives a list of zero or one TopContent. The single Collection from
		// RxUtils.addMerge is observed on the main thread.
		RxUtils.addMerge(
				api.trainingPlanApi.loadCurrentTrainingPlanBlocking(false)
						.map {
							val plans = mutableListOf<TopContent>()
							if (!it.isEmpty()) {
								val plan = it[0]
								// Copies the user's pool course onto the first current plan before
								// wrapping it.
								plan.userPoolCourse = loginResult!!.user.poolCourse
								plans.add(TopContent(null, plan, null))
							}
							plans
						},
				api.trainingPlanApi.loadRecommendedTrainingPlanBlocking(recommendation, false)
						.map {
							val plans = mutableListOf<TopContent>()
							if (!it.isEmpty()) {
								plans.add(TopContent(it[0], null, null))
							}
							plans
						},
				wodSingle)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object: SingleObserver<Collection<TopContent>> {
					override fun onSuccess(t: Collection<TopContent>) {
						val topContent = mutableListOf<TopContent>()
						var loadedCurrentTrainingPlan = false
						// The flag is set only when the current-plan item is reached, so order
						// decides. [recommended, current, wod] keeps all three; [current,
						// recommended, wod] keeps only current and wod. Items with none of the
						// three fields set are dropped.
						for (item in t) {
							// a recommended plan is skipped once a current plan has been added
							when {
							item.currentPlan != null -> {
								loadedCurrentTrainingPlan = true
								topContent.add(item)
							}
							item.recommendedPlan != null && !loadedCurrentTrainingPlan -> {
								topContent.add(item)
							}
							item.wod != null -> {
								topContent.add(item)
							}

							}
						}

						view?.showTopProgress(false)
						view?.showProgress(false)

						// A missing subscription gives false.
						val isWSDday = subscription?.isWorldSwimDay ?: false
						view?.showTopContent(topContent, isWSDday)
						view?.showTopContent(topContent, isWSDday)
					}

					override fun onSubscribe(d: Disposable) {}

					// On error only the indicators are hidden; showTopContent is not called.
					override fun onError(e: Throwable) {
						view?.showTopProgress(false)
						view?.showProgress(false)
					}
				})
	}

	/**
	 * Re-runs the user load and fetchData, but not fetchSubscription.
	 */
	fun onRefresh() {
		fetchUser()
	}

	fun onRecommendedPlanClick(recommendedPlan: TrainingPlan) {
		view?.navigateToRecommendedPlan(recommendedPlan)
	}

	fun onPlanClick(currentPlan: TrainingPlan) {
		view?.navigateToMyPlan(currentPlan)
	}

	fun onWodClick(wod: WorkoutOfTheDay) {
		// The workout is copied, given the wod's title and copied again without ids. The original
		// workoutId is passed alongside.
		if (subscription?.hasDrylandAccess() == true) {
			val workout = Workout(wod.workout)
			workout.title = wod.title
			view?.navigateToWod(Workout.copyWithoutIdAndOriginalId(workout), wod.imageUrl, wod.workout.workoutId)
		} else {
			view?.showPremiumScreen(Subscription.AccessLevel.DRYLAND)
		}
	}

	fun onTrainingPlanLibraryClick() {
		view?.navigateToTrainingPlanLibrary()
	}

	fun onWorkoutLibraryClick() {
		// Stores false under "librarySwim" before navigating.
		api.preferenceApi.storeBool("librarySwim", false)
		view?.navigateToWorkoutLibrary()
	}

	fun onVideoLibraryClick() {
		view?.navigateToVideoLibrary()
	}

	fun onPremiumClick() {
		view?.showPremiumScreen(Subscription.AccessLevel.DRYLAND)
	}

	fun onWSDWorkoutsClick() {
		if (loginResult != null) {
			// Built from the stored user's pool course, skill level, custom pool unit and custom
			// pool distance; the other positional arguments are fixed.
			val query = WorkoutQuery(
					loginResult!!.user.poolCourse,
					emptyList(),
					loginResult!!.user.skillLevel,
					loginResult!!.user.customPoolUnit,
					-1,
					-1,
					-1,
					-1,
					loginResult!!.user.customPoolDistance,
					false,
					true)
			view?.navigateToWsdWorkouts(query)
		}
	}
}
