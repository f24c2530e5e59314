// Stand-in for the Geetest OneLogin SDK, written for this app's calls; not the SDK's code.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    UNSPECIFIED
}
