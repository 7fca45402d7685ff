package app.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFData

/** The loaded TCF data that the stack list is built from. */
class TcfHolder(val tcfData: TCFData)
