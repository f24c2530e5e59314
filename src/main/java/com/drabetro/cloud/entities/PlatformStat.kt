/*
 * Holds three nullable integer counts, each left null until assigned.
 */
package com.drabetro.cloud.entities

data class PlatformStat(
    var agree_num: Int? = null,
    var dealing_num: Int? = null,
    var finished_num: Int? = null
)
