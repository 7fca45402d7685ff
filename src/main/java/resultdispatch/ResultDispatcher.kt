package resultdispatch

import android.content.Context
import android.os.ResultReceiver

class ResultDispatcher(@JvmField val context: Context, @JvmField val receiver: ResultReceiver)
