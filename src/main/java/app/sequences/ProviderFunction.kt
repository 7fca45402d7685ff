/*
 * Exposes one zero-argument function whose kind picks what to produce from the captured receiver:
 * command and handler maps keyed by name, serial descriptors, a reply or dispose side effect, a
 * derived string, a type classifier or an array iterator. The receiver is read and cast on every
 * invoke, so one instance can be called repeatedly, and each call builds new maps and descriptors.
 */
package app.sequences

import androidx.camera.viewfinder.CameraViewfinder
import app.bridge.CallbackMapper
import app.bridge.MultiFeatureHolder
import app.channel.ReplyCallback
import app.commands.BasicCommand
import app.commands.Command
import app.commands.ContextBoundCommand
import app.commands.DelegatingCommand
import app.commands.FinalCommand
import app.commands.IndexedCommand
import app.commands.SimpleCommand
import app.commands.StatelessCommand
import app.core.PluginContext
import app.delegates.ContextDelegate
import app.handlers.NamedHandler
import app.handlers.VerificationHandler
import app.handlers.WorkflowHandler
import app.plugin.VerificationPlugin
import app.rx.DisposedDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Shared zero-argument function; [kind] selects which value is produced from [receiver].
 */
@OptIn(InternalSerializationApi::class)
class ProviderFunction(@JvmField val receiver: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * A receiver that does not match the type its kind expects throws ClassCastException, and
     * every kind outside 0 to 11 falls to the generic array case.
     */
    override fun invoke(): Any? {
        val captured = receiver
        return when (kind) {
            // Kind 0 returns the receiver itself, only checked as a CameraViewfinder.
            0 -> captured as CameraViewfinder
            1 -> {
                // associateBy keeps the last command when two share a name, and the map iterates
                // in the order the commands are listed.
                val context = captured as PluginContext
                // Commands keyed by their name
                listOf<Command>(
                    ContextBoundCommand(context),
                    StatelessCommand(),
                    DelegatingCommand(context, context, ContextDelegate(context), 0),
                    DelegatingCommand(context, context, ContextDelegate(context), 1),
                    IndexedCommand(7),
                    IndexedCommand(8),
                    SimpleCommand(),
                    IndexedCommand(6),
                    IndexedCommand(0),
                    IndexedCommand(1),
                    BasicCommand(),
                    IndexedCommand(2),
                    IndexedCommand(3),
                    IndexedCommand(9),
                    IndexedCommand(11),
                    IndexedCommand(10),
                    IndexedCommand(12),
                    IndexedCommand(13),
                    IndexedCommand(14),
                    IndexedCommand(16),
                    IndexedCommand(4),
                    IndexedCommand(15),
                    IndexedCommand(17),
                    IndexedCommand(5),
                    FinalCommand()
                ).associateBy { it.name }
            }
            // Replies success with a null payload and returns Unit instead of a value.
            2 -> {
                (captured as ReplyCallback).success(null)
                Unit
            }
            // getAndSet swaps atomically, so when two calls race only one receives the earlier
            // disposable and disposes it, and a null previous value is skipped.
            3 -> {
                // Marks the reference as disposed and disposes the previous value
                val previous = (captured as AtomicReference<Any?>).getAndSet(DisposedDisposable) as Disposable?
                previous?.dispose()
                Unit
            }
            // For a package name com.example the result is com.example.flutter.share_provider.
            4 -> "${(captured as MultiFeatureHolder).context.packageName}.flutter.share_provider"
            // Builds an open polymorphic descriptor with no type parameters, whose elements come
            // from a CallbackMapper of kind 4 over the serializer, and returns what Y9.b_2 gives
            // for it and the base class.
            5 -> {
                val serializer = captured as PolymorphicSerializer<*>
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    *arrayOf<SerialDescriptor>(),
                    builder = CallbackMapper(serializer, 4) as ClassSerialDescriptorBuilder.() -> Unit
                )
                Y9.b_2(descriptor, serializer.baseClass)
            }
            // A sealed polymorphic descriptor with this fixed serial name, whose builder comes
            // from W9.e_2 with the receiver and 0.
            6 -> buildSerialDescriptor(
                "com.ixsafen.api.client.data.LiveVideoChallenges.LiveVideoChallenge",
                PolymorphicKind.SEALED,
                *arrayOf<SerialDescriptor>(),
                builder = W9.e_2(captured as W9.f_2, 0)
            )
            // Returns the classifier of the first type in the list; an empty list throws
            // IndexOutOfBoundsException.
            7 -> ((captured as ArrayList<*>)[0] as KType).classifier
            8 -> {
                val descriptor = captured as Y9.g
                aa.e0.e(descriptor, descriptor.k)
            }
            9 -> {
                val plugin = captured as VerificationPlugin
                val ixsafen = plugin.ixsafen
                // plugin.host!! throws NullPointerException when no host is set, before any
                // handler or map is built.
                val handler = VerificationHandler(plugin, ixsafen, plugin.host!!)
                val workflow = plugin.ixsafenWorkflow
                // Handlers keyed by their name
                listOf<NamedHandler>(handler, WorkflowHandler(plugin, workflow)).associateBy { it.name }
            }
            // An object-kind descriptor with serial name kotlin.Unit, whose builder is a
            // CallbackMapper of kind 6 over the receiver.
            10 -> buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                *arrayOf<SerialDescriptor>(),
                builder = CallbackMapper(captured as aa.b0_2, 6) as ClassSerialDescriptorBuilder.() -> Unit
            )
            // Kind 11 iterates a FloatArray, and every higher kind iterates a plain object array.
            11 -> (captured as FloatArray).iterator()
            else -> (captured as Array<*>).iterator()
        }
    }
}
