// Stand-in for the Usercentrics UI's toggle: a plain Android switch.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.widget.Switch

class UCToggle(context: Context) : Switch(context)
