package app.retry

import android.os.Parcel
import android.os.Parcelable

/** What a retry screen retries, passed to it under the argument key "key_descriptor". */
class RetryDescriptor(val workflowId: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(workflowId)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetryDescriptor> {
            override fun createFromParcel(source: Parcel) = RetryDescriptor(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<RetryDescriptor>(size)
        }
    }
}
