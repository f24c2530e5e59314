package com.eldero.android.jscomplat.widget.audioRecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times for names of recorded and uploaded files. */
public class AudioTimeUtils {

    /** The current time to the millisecond, as yyyyMMddHHmmssSSS. */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
