/*
 * Dispatches a zero-argument call on an integer selector: each IndexedInvoker pairs one payload
 * with a kind, and invoke casts the payload to the type that kind expects and runs that branch's
 * work. The branches include building a database open helper, fetching consent data over REST,
 * indexing class-path directories and zip archives, and configuring a video encoder format.
 * Payload and kind are read-only properties set at construction, so every call on one instance
 * takes the same branch. Several branches return Unit because their work is a side effect, and
 * kind 15 nests another IndexedInvoker.
 */
package app.core

import app.consent.content.ContentView
import app.consent.host.HostView
import app.consent.layer.LayerView
import app.consent.tasks.DeferredActionTask
import app.consent4.ConsentSdk
import app.consent4.LoadContext
import app.consent4.MediationInitializer
import app.consent4.PendingHolder
import app.consent4.StackProps
import app.runtime.LazyValue
import app.files.Buffers
import app.files.ZipArchive
import app.flow.FlowSlot
import app.keys.PackedKey
import app.messaging.ui.EncoderArgs
import app.network.RestConfig
import app.orchestration.OwnerProvider
import storage.StorageKey
import inject.InstanceSource as ValueSource
import app.records.DirectoryRecord
import app.reflection.ClassPresenceChecker
import app.retry.RetryDescriptor
import app.workflow.RetryFragment
import app.sorting.EntryComparator as IndexedComparator
import factories.InstanceFactory
import app.sqlite.helper.DefaultErrorHandler
import app.sqlite.helper.FrameworkOpenHelper
import app.sqlite.helper.OpenConfig
import app.storage.DatabaseHolder
import app.support.FileAccess
import app.tcf.TcfHolder
import app.themes.ThemedContext
import app.ui.dispatch.UcLinkTextView
import app.util.ConsentHelpers
import app.variant.VariantRequest
import app.webview.WebViewHolder
import app.zip.ArchiveEntry
import app.zip.ClassPathScanner
import app.zip.EntryFilter
import app.zip.ZipFormat
import consent.ConsentManager
import predefined.ui.PredefinedUiType

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat

import androidx.appcompat.widget.F0_2
import androidx.camera.view.d_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.SavedStateHandlesVMFactory
import androidx.lifecycle.SavedStateHandlesVM

import com.usercentrics.sdk.R
import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.ui.components.UCTextView

import io.sentry.h1_2 as SentryLevel
import io.sentry.x1_2 as SentryOptions
import io.sentry.hints.i_2

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.flow.Flow

/** Runs one of several deferred operations, selected by [kind], on [payload]. */
class IndexedInvoker(
    val payload: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Most branches begin with an unchecked as-cast, so a payload whose type does not match its
     * kind fails with ClassCastException; any kind outside 0 to 28 falls to the else branch and is
     * treated as a HostView.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The result comes through two casts in turn, the holder's provider as LazyValue
                // and then its value as ValueSource, and is whatever that source's get yields.
                val holder = payload as DatabaseHolder
                ((holder.lazyProvider as LazyValue).value as ValueSource).get()
            }
            1 -> {
                (payload as AuthenticationErrorCompanion).invoke()
                Unit
            }
            2 -> {
                val factory = payload as InstanceFactory<*>
                factory.get()
            }
            3 -> {
                val source = payload as RestConfig
                val config = source.config
                val headers = source.headers()
                // Both REST branches build the URL by appending a fixed path to the resolver's
                // base URL and send the headers from RestConfig; a base URL that already ends with
                // a slash gives a doubled slash.
                val url = config.networkResolver.baseUrl() + "/tcfac/acp.json"
                config.restClient.get(url, headers)
            }
            4 -> {
                val view = payload as UcLinkTextView
                view.findViewById<UCTextView>(R.id.link_text_view_component)
            }
            5 -> {
                val source = payload as RestConfig
                val config = source.config
                val headers = source.headers()
                val url = config.networkResolver.baseUrl() + "/gvl/v3/en.json"
                config.restClient.get(url, headers)
            }
            6 -> {
                val view = payload as LayerView
                // getDimensionPixelOffset truncates the scaled value, unlike
                // getDimensionPixelSize, which rounds.
                view.resources.getDimensionPixelOffset(R.dimen.uc_plugin_layer_popup_padding)
            }
            7 -> {
                val ctx = payload as ThemedContext
                val layout = F0_2(ctx)
                layout.orientation = 1
                layout
            }
            8 -> {
                val cfg = payload as OpenConfig
                // The no-backup directory is used only when a name is given and
                // useNoBackupDirectory is set; otherwise the name, which may be null, reaches the
                // helper unchanged, so the flag alone has no effect.
                val helper = if (cfg.name != null && cfg.useNoBackupDirectory) {
                    val path = File(cfg.context.noBackupFilesDir, cfg.name).absolutePath
                    FrameworkOpenHelper(
                        cfg.context,
                        path,
                        DefaultErrorHandler(),
                        cfg.callback,
                        cfg.allowDataLossOnRecovery
                    )
                } else {
                    FrameworkOpenHelper(
                        cfg.context,
                        cfg.name,
                        DefaultErrorHandler(),
                        cfg.callback,
                        cfg.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction, so it follows
                // cfg.writeAheadLoggingEnabled on either path.
                helper.setWriteAheadLoggingEnabled(cfg.writeAheadLoggingEnabled)
                helper
            }
            9 -> {
                val source = (payload as VariantRequest).source
                val key = StorageKey.UI_VARIANT
                val id = key.key()
                val prefs = source.preferences
                // A stored variant is normalized, and its preference is removed before
                // PredefinedUiType.valueOf runs, so the stored value is consumed even if valueOf
                // throws IllegalArgumentException for an unknown name.
                val variant = prefs.get(id, null)
                    ?.let { ConsentHelpers.normalize(it) }
                    ?.let {
                        prefs.remove(key.key())
                        PredefinedUiType.valueOf(it)
                    }
                    ?.name
                    ?: if (ClassPresenceChecker.isClassPresent("com.usercentrics.sdk.bridge.UCPredefinedUIFlag")) {
                        "predefined"
                    } else {
                        "custom"
                    }
                // The class-presence fallback applies only when nothing was stored or normalize
                // returned null, and it yields the literal predefined or custom rather than an
                // enum name.
                variant
            }
            10 -> {
                val extractBinding = (payload as DeferredActionTask).invoke() as File
                // With an empty default, a name without a dot has an empty extension and fails
                // with IllegalStateException; settings.preferences_pb passes, settings does not.
                check(extractBinding.name.substringAfterLast('.', "") == "preferences_pb") {
                    "File extension for file: " +
                            "$extractBinding does not match required extension for Preferences file: " +
                            "preferences_pb"
                }
                i_2.r(extractBinding.absoluteFile)
            }
            11 -> {
                val key = payload as PackedKey
                // The parts combine as high shifted left 64 bits, middle shifted left 32, then
                // low; high 1, middle 0 and low 2 give 2 to the 64th plus 2.
                BigInteger.valueOf(key.high).shiftLeft(32)
                    .or(BigInteger.valueOf(key.middle))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(key.low))
            }
            12 -> {
                val holder = payload as TcfHolder
                val data = holder.tcfData
                // Each sorted stack is paired with a flag that is true when any purpose or special
                // feature whose id the stack lists has consent equal to true; null and false both
                // count as not given, and a stack with no matching items gets false.
                data.stacks.sortedWith(IndexedComparator(20))
                    .map { tcfStack ->
                        val extractBinding = data.purposes.filter { strings ->
                            tcfStack.purposeIds.contains(strings.id)
                        }
                        val st2 = data.specialFeatures.filter { tcfSpecialFeature ->
                            tcfStack.specialFeatureIds.contains(tcfSpecialFeature.id)
                        }
                        StackProps(
                            extractBinding.any { tcfPurpose -> tcfPurpose.consent == true } || st2.any { it.consent == true },
                            tcfStack
                        )
                    }
                    .toList()
            }
            13 -> {
                val holder = payload as WebViewHolder
                holder.provider.get()
            }
            14 -> {
                val owner = payload as ViewModelStoreOwner
                val provider = d_2(owner, SavedStateHandlesVMFactory(0))
                // The view model is requested under a fixed key string, so every call for the same
                // owner uses the same key.
                provider.get(SavedStateHandlesVM::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as SavedStateHandlesVM
            }
            15 -> {
                val fragment = payload as IndexedInvoker
                // The nested invoker's result is discarded, so this branch returns Unit whatever
                // the inner kind produced.
                fragment.invoke()
                Unit
            }
            16 -> {
                val size = (payload as Array<Flow<*>>).size
                // Only the count of flows is used: one null slot per flow, and an empty array when
                // there are no flows.
                arrayOfNulls<FlowSlot>(size)
            }

            17 -> {
                val dir = payload as File
                val target = File(dir, "usercentrics")
                FileAccess.prepare()
                // mkdirs returns false when the directory already exists or cannot be made; that
                // result is ignored and the File is returned either way.
                target.mkdirs()
                target
            }
            18 -> {
                val scanner = payload as ClassPathScanner
                val loader = scanner.classLoader
                // Directory roots come from the loader's resources for the empty name; only
                // file-protocol URLs are kept, each paired with the scanner's file system.
                val enumeration = loader.getResources("")
                val roots = Collections.list(enumeration)

                val dirRoots = roots.mapNotNull { url ->
                    if (url.protocol != "file") return@mapNotNull null
                    scanner.fileSystem to i_2.r(File(url.toURI()))
                }

                // Jar roots are found through MANIFEST.MF resources, and each such archive is
                // opened and indexed right away, so an IOException from any one jar propagates out
                // of invoke and ends the scan.
                val jarRoots = loader.getResources("META-INF/MANIFEST.MF")
                    .let(Collections::list)
                    .mapNotNull { url ->
                        val raw = url.toString()
                        if (!raw.startsWith("jar:file:")) return@mapNotNull null
                        val bang = raw.indexOf("!").takeIf { it != -1 } ?: return@mapNotNull null
                        // substring(4, bang) drops the jar prefix and everything from the bang on;
                        // jar:file:/a/b.jar!/META-INF/MANIFEST.MF becomes file:/a/b.jar.
                        val zipPath = i_2.r(File(URI.create(raw.substring(4, bang))))
                        val fileSystem = scanner.fileSystem
                        val predicate = EntryFilter.INSTANCE

                        val archive = fileSystem.openReadOnly(zipPath).use { handle ->
                            var scanOffset = handle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // The comment length is an unsigned 16-bit value, so the search goes
                            // back at most 65536 bytes; for a 100-byte file scanOffset starts at
                            // 78 and stopOffset is 0.
                            val stopOffset = maxOf(scanOffset - 65536L, 0L)
                            var record: DirectoryRecord
                            var commentByteCount: Int

                            // Scan backwards for the end of central directory record.
                            while (true) {
                                // Each candidate position opens a fresh buffered source, and the
                                // finally block closes it whether or not the signature matched
                                // before the search moves back one byte.
                                val source = Buffers.buffered(handle.source(scanOffset))
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        // Shorts are masked with 0xffff so counts above 32767 stay
                                        // positive instead of sign-extending.
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // Archives split over several disks, or whose per-disk and
                                        // total counts differ, are refused.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // The offset is masked with 0xffffffffL so values above
                                        // the signed int range stay positive.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentByteCount = source.readShortLe().toInt() and 0xffff
                                        record = DirectoryRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                        source.skip(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                scanOffset -= 1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }

                            // A zip64 locator, when present, points at the record that holds the real values.
                            val zip64LocatorOffset = scanOffset - 20
                            // The locator read below is 20 bytes, two ints, a long and an int,
                            // ending where the end record starts; the test is strictly greater
                            // than zero, so a locator at offset 0 is not examined.
                            if (zip64LocatorOffset > 0L) {
                                Buffers.buffered(handle.source(zip64LocatorOffset)).use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locator.readIntLe()
                                        val zip64RecordOffset = locator.readLongLe()
                                        // The locator must report exactly one disk and the central
                                        // directory on disk 0, otherwise the archive is treated as
                                        // spanned.
                                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        Buffers.buffered(handle.source(zip64RecordOffset)).use { zip64Record ->
                                            val signature = zip64Record.readIntLe()
                                            // A mismatched signature at the target offset throws
                                            // with both values formatted by ZipFormat.hex.
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipFormat.hex(101075792) +
                                                        " but was " + ZipFormat.hex(signature)
                                                )
                                            }
                                            // Twelve bytes are skipped to reach the disk numbers,
                                            // and after the two 8-byte counts another 8 are
                                            // skipped to reach the 64-bit directory offset.
                                            zip64Record.skip(12L)
                                            val diskNumber = zip64Record.readIntLe()
                                            val diskWithCentralDirStart = zip64Record.readIntLe()
                                            val entryCount = zip64Record.readLongLe()
                                            if (entryCount != zip64Record.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            zip64Record.skip(8L)
                                            val centralDirectoryOffset = zip64Record.readLongLe()
                                            // The record is replaced with the 64-bit count and
                                            // offset while keeping the comment length taken from
                                            // the end record.
                                            record = DirectoryRecord(commentByteCount, entryCount, centralDirectoryOffset)
                                        }
                                    }
                                }
                            }

                            val centralDirectoryOffset = record.offset
                            val entries = ArrayList<ArchiveEntry>()
                            Buffers.buffered(handle.source(centralDirectoryOffset)).use { source ->
                                val entryCount = record.entryCount
                                // Exactly entryCount entries are read in sequence; a count of zero
                                // gives an empty index.
                                for (index in 0L until entryCount) {
                                    val entry = ZipFormat.readEntry(source)
                                    // An entry whose local header offset is not below the central
                                    // directory start is rejected.
                                    if (entry.offset >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Every entry is read and checked, but only those
                                    // EntryFilter.INSTANCE accepts go into the index.
                                    if (predicate.invoke(entry)) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            // The handle is closed by use when this block returns; the ZipArchive
                            // is built from the path, the file system and an index of the kept
                            // entries.
                            ZipArchive(zipPath, fileSystem, ZipFormat.buildIndex(entries))
                        }

                        // Jar archives are paired with ClassPathScanner.ROOT, while directory
                        // roots carry their own directory path.
                        archive to ClassPathScanner.ROOT
                    }

                // Directory roots come before jar roots in the result.
                dirRoots + jarRoots
            }
            19 -> {
                val args = payload as EncoderArgs
                val encoder = args.config as io.sentry.android.replay.video.a
                val logger = args.options as SentryOptions
                val codec = args.config as io.sentry.android.replay.video.a
                // encoder and codec are the same config object cast twice; the bit rate starts
                // from the config and may be clamped below.
                var bitRate = encoder.e

                try {
                    // If the capability lookup throws, the error is logged at debug level and the
                    // original bit rate is kept.
                    val capabilities = (args.mediaCodec as MediaCodec)
                        .codecInfo
                        .getCapabilitiesForType(codec.f)
                        .videoCapabilities

                    if (!capabilities.bitrateRange.contains(bitRate)) {
                        logger.logger.i(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, " +
                                "the value will be clamped to the closest one"
                        )
                        // clamp moves an out-of-range value to the nearest bound; with a supported
                        // range of 1000 to 5000, a request of 8000 becomes 5000.
                        bitRate = capabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (throwable: Throwable) {
                    logger.logger.g(
                        SentryLevel.DEBUG,
                        "Could not retrieve MediaCodec info",
                        throwable
                    )
                }

                MediaFormat.createVideoFormat(
                    codec.f,
                    codec.b,
                    codec.c
                ).apply {
                    setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                    )
                    setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                    setFloat(MediaFormat.KEY_FRAME_RATE, codec.d.toFloat())
                    // MediaFormat reads the I-frame interval in seconds.
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 6)
                }
            }
            20 -> {
                val provider = payload as OwnerProvider
                provider()
            }
            21 -> {
                val frag = payload as RetryFragment
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments, and a missing key_descriptor entry throws IllegalArgumentException,
                // so this branch returns a descriptor or fails.
                val descriptor = frag.requireArguments().getParcelable<RetryDescriptor>("key_descriptor")
                if (descriptor == null) {
                    throw IllegalArgumentException(
                        "RetryWorkflowFragment can't work without a ${RetryDescriptor::class.simpleName}",
                    )
                }
                descriptor
            }
            22 -> {
                val manager = payload as ConsentManager
                manager.locationService.location
            }
            23 -> {
                val view = payload as ContentView
                view.resources.getDimensionPixelOffset(R.dimen.uc_plugin_content_padding)
            }
            24 -> {
                // The payload is always wrapped in a successful Result; this branch never reports
                // failure to completeInit.
                ConsentSdk.completeInit(Result.success(payload as LoadContext))
                Unit
            }
            25 -> {
                val pending = PendingHolder.mediationResults
                val listeners = pending.listeners as ArrayList<*>
                // With no listeners the payload is stored in value; otherwise each listener
                // receives it, null entries are skipped, and value is left unchanged.
                if (listeners.isEmpty()) {
                    pending.value = payload as MediationResultPayload
                } else {
                    // With listeners present the payload reaches them uncast.
                    for (listener in listeners) {
                        (listener as Function1<Any?, Any?>?)?.invoke(payload)
                    }
                }
                Unit
            }
            26 -> {
                val block = payload as Function0<*>
                block()
                Unit
            }
            27 -> {
                val holder = PendingHolder.consentUpdates
                val mediationPayload = payload as UpdatedConsentPayload
                val listeners = holder.listeners as ArrayList<*>
                // Same delivery rule as kind 25, except that the payload is cast before the
                // listener check.
                if (listeners.isEmpty()) {
                    holder.value = mediationPayload
                } else {
                    for (listener in listeners) {
                        (listener as Function1<Any?, Any?>?)?.invoke(payload)
                    }
                }
                Unit
            }
            28 -> {
                val initializer = payload as MediationInitializer
                initializer.invoke()
                Unit
            }
            else -> {
                val holder = payload as HostView
                // getDimension returns a float and toInt truncates toward zero, so 12.7 becomes
                // 12.
                holder.context.resources.getDimension(R.dimen.padding_right).toInt()
            }
        }
    }
}
