/*
 * Holds one rule record; every field has a default, so it can be built with no arguments.
 */
package com.drabetro.cloud.entities

/**
 * Text fields default to empty strings rather than null, though they stay nullable.
 */
data class Rule(var action_sign: String? = "",
                var count: Int = 0,
                var cycle_time: String? = "",
                var cycle_type: String? = "",
                var id: String? = "",
                var name: String? = "",
                var point: String? = "",
                var reward_num: String? = "",
                var status: String? = "",
                var type: String? = "")
