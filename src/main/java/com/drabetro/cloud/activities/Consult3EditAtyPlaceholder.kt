package com.drabetro.cloud.activities

import android.app.Activity

/**
 * Placeholder so that the consult home compiles before the write-and-submit screen
 * (Consult3EditAty.kt, another branch) joins the build; drop this file at that merge.
 */
class Consult3EditAty : Activity()
