package com.drabetro.cloud.entities

import android.os.Parcel
import android.os.Parcelable

/** A recorded audio attachment: its file and length in seconds. */
class AudioEntity {
    var audioTime: Int = 0
    var path: String? = null
}

/** A video attachment's file, handed back by the video screen. */
class VideoEntity(var path: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoEntity> {
        override fun createFromParcel(parcel: Parcel): VideoEntity = VideoEntity(parcel)
        override fun newArray(size: Int): Array<VideoEntity?> = arrayOfNulls(size)
    }
}

/** An uploaded file as the server keeps it (id and url of an image, vid of a video or audio). */
class FileEntity {
    var id: String? = null
    var url: String? = null
    var vid: String? = null
    var path: String? = null
    var file_identifier: String? = null
}

/** Whether a text holds sensitive words. */
class ReplySensitive {
    var hasSensitive: Int = 0
}
