package com.drabetro.cloud.consult.activity;

import com.drabetro.cloud.activities.Consult3RankAty;

/**
 * The rank of an area's departments or sub-areas, opened from a rank row with its area, level,
 * period and tabs.
 */
public class ConsultRankActivity extends Consult3RankAty {
}
