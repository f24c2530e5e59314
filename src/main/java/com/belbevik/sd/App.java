package com.belbevik.sd;

import com.belbevik.core.base.BaseApp;

/**
 * The application class named in the manifest.
 */
public class App extends BaseApp {
}
