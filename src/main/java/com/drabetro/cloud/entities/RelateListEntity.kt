package com.drabetro.cloud.entities

import java.util.ArrayList

/**
 * 相关动态
 */
data class RelateListEntity(var lists: ArrayList<NewItem>? = null,
                            var total: Int? = null,
                            var version: String? = null)
