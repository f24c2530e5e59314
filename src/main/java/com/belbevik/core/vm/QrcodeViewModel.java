package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Traffic of the QR code scanner.
 */
public class QrcodeViewModel extends BaseViewModel {
    /** A message for the open scanner to show, e.g. why a scanned code was refused. */
    public final UnPeekLiveData<String> qrcodeLiveData = new UnPeekLiveData<>();
    /** The scanned text handed back to the page that opened the scanner, or null if none. */
    public final UnPeekLiveData<String> qrcodeResultData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true).create();
}
