/*
 * Creates one SkillLevelViewModel at file level from factory-supplied APIs, shared by every
 * SkillLevelActivity instance.
 */
@file:JvmName("SkillLevelActivityKt")

package com.aldatra.android.app.activity.settings

import com.aldatra.android.app.activity.settings.viewmodel.SkillLevelViewModel
import com.aldatra.android.app.factory.PresenterFactory

internal val viewModel = SkillLevelViewModel(PresenterFactory.getUserApi(), PresenterFactory.getSkillLevelApi())
