package app.workflow

import androidx.fragment.app.Fragment

/** The retry screen of a workflow: its arguments name the request key its retry answers under. */
open class RetryFragment : Fragment()
