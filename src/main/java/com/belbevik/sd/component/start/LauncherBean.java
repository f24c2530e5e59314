package com.belbevik.sd.component.start;

/**
 * Launch configuration returned by app/config/launchconfig. No field of it is read yet, so Gson
 * fills nothing in.
 */
public class LauncherBean {
}
