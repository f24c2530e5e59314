/*
 * Holds task progress counts, a rules list and a version string.
 */
package com.drabetro.cloud.entities

data class TaskEntity (
    //总任务数量
    var allTaskNum:Int=0,
    var finishTaskNum:Int=0,
    var rule: List<Rule>? = emptyList(),
    var version: String?="",
)
