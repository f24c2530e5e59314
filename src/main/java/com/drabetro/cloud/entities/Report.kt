package com.drabetro.cloud.entities

/**
 * 统计实体类
 */
data class Report(var groupid: String? = null,
                  var name: String? = null,
                  var agree_num: Int = 0,
                  var reply_num: Int = 0,
                  var reply_rate: Int = 0,
                  var satisfy_rate: Int = 0)
