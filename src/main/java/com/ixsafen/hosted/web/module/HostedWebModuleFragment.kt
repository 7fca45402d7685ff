package com.ixsafen.hosted.web.module

import android.view.View
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.databinding.IxsafenHostedWebModuleFragmentLayoutBinding

/** The screen that runs a hosted web module; its retry button reloads the module's page. */
class HostedWebModuleFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onReloadClick(fragment: HostedWebModuleFragment, binding: IxsafenHostedWebModuleFragmentLayoutBinding, view: View) =
            binding.webView.reload()
    }
}
