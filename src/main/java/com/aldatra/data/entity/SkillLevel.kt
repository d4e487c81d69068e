/*
 * Plain holder for a skill level's text, image link, key and goals.
 */
package com.aldatra.data.entity

class SkillLevel(
    val name: String,
    val description: String,
    val exampleWorkoutImageUrl: String,
    val key: Int,
    val goals: List<String>
)
