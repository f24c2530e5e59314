package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models; they are created with their no-argument constructor.
 */
public class BaseViewModel extends ViewModel {
}
