/*
 * Report-related fields, each nullable and null by default, so an empty instance can be built.
 */
package com.drabetro.cloud.entities

import java.util.ArrayList

data class Consult3ReportEntity(
    var data: List<Report>? = null,
    var platform_stat: PlatformStat? = null,
    var related: Related? = null,
    var show_platform_stat: Int? = null,
    var tree: ArrayList<TreeItem>? = null
)
