/*
 * Loads skill levels by calling the Parse cloud function "getSkillLevels" in the background with
 * no parameters. It turns each returned map into a SkillLevel and reports the whole list to the
 * receiver at once.
 */
package com.aldatra.data.api

import com.aldatra.data.Api
import com.aldatra.data.DeviceUtils
import com.aldatra.data.Receiver
import com.aldatra.data.entity.SkillLevel
import com.parse.FunctionCallback

class SkillLevelApiDefault : Api.SkillLevelApi {
    override fun getSkillLevels(receiver: Receiver<List<SkillLevel>, Void>) {
        DeviceUtils.callParseFunctionInBackground("getSkillLevels", HashMap<String, Any>(), FunctionCallback<Any> { skillLevelParse, e ->
            try {
                val skillLevelsMap = skillLevelParse as List<Map<String, Any>>
                val skillLevels = arrayListOf<SkillLevel>()
                skillLevelsMap.forEach { skillLevelMap ->
                    val name = skillLevelMap["name"] as String
                    val description = skillLevelMap["description"] as String
                    val exampleWorkoutImageUrl = skillLevelMap["exampleWorkoutImageUrl"] as String
                    // The cast needs the value to arrive as an Int. A Long or Double for "key"
                    // fails the whole list.
                    val key = skillLevelMap["key"] as Int
                    val goals = skillLevelMap["goals"] as MutableList<String>
                    skillLevels.add(SkillLevel(name, description, exampleWorkoutImageUrl, key, goals))
                }
                receiver.onSuccess(skillLevels)
            } catch (e: Exception) {
                receiver.onError(null)
            }

        })
    }

}
