package app.ixsafen

import android.content.Context
import app.di.ComponentGraph
import app.di.ComponentHolder
import app.orchestration.OrchestrationController
import bridge.MethodChannelWrapper
import com.ixsafen.api.client.token.sdk.ApplicantId
import channels.MethodChannelImpl
import channels.StandardCodec
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The identity capture plugin: "start" builds the capture graph for the applicant and customer user
 * hash it carries, runs the workflow run "workflowRunId" on the server at "baseUrl" and keeps the
 * Flutter result pending until the flow ends ([IxsafenResultHandler] answers it). The run's
 * biometric tokens go to Dart, or to the device's store when "biometricTokenCallback" is false.
 */
class CapturePlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    var pendingResult: MethodChannel.Result? = null

    /** The workflow run that the last start call runs. */
    var controller: OrchestrationController? = null
    private var methodChannel: MethodChannelImpl? = null
    private var context: Context? = null
    private var activity: FragmentActivity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannelWrapper(binding.binaryMessenger, CHANNEL)
        methodChannel = MethodChannelImpl(binding.binaryMessenger, CHANNEL, StandardCodec.INSTANCE, null).also { it.setHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setHandler(null)
        methodChannel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity as FragmentActivity
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> {
                pendingResult = result
                try {
                    val component = PluginSdkComponent(context!!, ApplicantId(call.argument<String>("applicantId") ?: ""),
                        call.argument<String>("customerUserHash") ?: "", call.argument<Boolean>("biometricTokenCallback") != false,
                        call.argument<String>("baseUrl") ?: "", call.argument<String>("workflowRunId") ?: "")
                    val graph = ComponentGraph(component)
                    ComponentHolder.instance = graph
                    controller = OrchestrationController(graph, activity!!.supportFragmentManager, IxsafenResultHandler(this)).also { it.start() }
                } catch (e: RuntimeException) {
                    // A start that fails is answered with its error by the channel; its run has ended.
                    pendingResult = null
                    throw e
                }
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        const val CHANNEL = "com.ixsafen/capture"

        /** The channel to the Dart side of the capture plugin. */
        @JvmStatic
        lateinit var channel: MethodChannelWrapper
    }
}
