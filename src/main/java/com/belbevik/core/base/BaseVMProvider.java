package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * View models that live as long as the application, shared by every screen.
 */
public class BaseVMProvider {
    private static ViewModelProvider appProvider;

    public static <T extends ViewModel> T getAppVM(Class<T> modelClass) {
        if (appProvider == null) {
            appProvider = new ViewModelProvider(BaseApp.getInstance(), new ViewModelProvider.NewInstanceFactory());
        }
        return appProvider.get(modelClass);
    }
}
