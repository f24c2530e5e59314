package com.drabetro.cloud.entities

/**
 * 相关版块
 */
data class Related(var relate: Relate? = null,
                   var relate_type: Int? = null)
