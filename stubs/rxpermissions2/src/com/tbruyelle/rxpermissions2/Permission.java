// Stand-in for RxPermissions 2 (not served here), written for this app's calls; not the library's code.
package com.tbruyelle.rxpermissions2;

/** The state of one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
