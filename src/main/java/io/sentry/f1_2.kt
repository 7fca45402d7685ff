package io.sentry

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.webkit.ServiceWorkerWebSettings
import androidx.camera.core.CameraState
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.base.Ascii
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import io.flutter.plugin.common.StandardMessageCodec
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.mixed.CompletableAndThenObservable
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import kotlinx.serialization.KSerializer
import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import zendesk.classic.messaging.ui.ResponseOptionsView

/**
 * Shared implementation of several unrelated callbacks and helpers; [kind] selects
 * which behaviour the mode-dependent methods use.
 */
class f1_2 : androidx.camera.core.impl.j0_2, Ca.Z_2, F.FutureCallback, O7.a,
    T0.n_2, N8.b_2, R3.T_2, N8.k_2, aa.n0_2, i0.a, androidx.work.y, j8.c_2, ILogger, io.reactivex.rxjava3.functions.Function<Any, Any>,
    Y4.b_2, j2.l_2 {

    @JvmField
    val kind: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    companion object {
        @Volatile
        @JvmField
        var d: f1_2? = null

        @JvmStatic
        fun B(): f1_2 {
            if (d == null) {
                synchronized(f1_2::class.java) {
                    if (d == null) {
                        d = f1_2(0)
                    }
                }
            }
            return d!!
        }
    }

    constructor(mode: Int, @Suppress("UNUSED_PARAMETER") marker: Boolean) {
        kind = mode
    }

    constructor(second: Any?, mode: Int, first: Any?, @Suppress("UNUSED_PARAMETER") marker: Boolean) {
        kind = mode
        c = second
        b = first
    }

    constructor(first: Any?, second: Any?, mode: Int) {
        kind = mode
        b = first
        c = second
    }

    constructor(options: x1_2, logger: ILogger?) {
        kind = 18
        l3.e_2.m(options, "SentryOptions is required.")
        b = options
        c = logger
    }

    constructor(builder: l3.r_2) {
        kind = 6
        b = builder.b as I8.b_2
        val source = builder.c as F8.z0_2
        c = M1.M_2(source)
    }

    constructor(factory: C1_2, options: x1_2) {
        kind = 19
        b = factory
        l3.e_2.m(options, "The SentryOptions is required")
        c = options
    }

    constructor(formats: List<*>) {
        kind = 27
        b = formats
        c = arrayOfNulls<M1.J_2>(formats.size)
    }

    constructor(registry: androidx.camera.core.impl.CameraStateRegistry) {
        kind = 28
        b = registry
        val liveData = MutableLiveData<Any?>()
        c = liveData
        liveData.setValue(A.g(A.s_2.CLOSED, null))
    }

    constructor(mode: Int) {
        kind = mode
        when (mode) {
            16 -> {
                b = MutableLiveData<Any?>()
                c = SettableFuture<Any?>()
                C(androidx.work.y.T0)
            }
            26 -> {
                b = k1.o_2()
                c = r2.a()
            }
            else -> {
                b = CopyOnWriteArraySet<Any?>()
                c = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    constructor(reader: A.e_2) {
        kind = 3
        b = reader
    }

    constructor(compute: Function1<*, *>) {
        kind = 14
        b = compute
        c = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(handler: Handler?) {
        kind = 29
        b = HashMap<Any?, Any?>()
        c = handler
    }

    constructor(runnable: D8.S0_2?, future: ScheduledFuture<*>?) {
        kind = 5
        b = Preconditions.checkNotNull(runnable, "runnable") as D8.S0_2
        c = Preconditions.checkNotNull(future, "future") as ScheduledFuture<*>
    }

    constructor(list: ImmutableList<*>, values: IntArray?) {
        kind = 21
        b = ImmutableList.copyOf(list as Collection<Any>)
        c = values
    }

    constructor(stream: ByteArrayOutputStream?) {
        kind = 1
        b = stream
        c = L8.c_2(1)
    }

    fun A(): ServiceWorkerWebSettings? {
        if ((b as ServiceWorkerWebSettings?) == null) {
            val converter = R2.x_2.a
            val invocationHandler: InvocationHandler =
                Proxy.getInvocationHandler(c as ServiceWorkerWebSettingsBoundaryInterface)
            b = (converter.b as WebkitToCompatConverterBoundaryInterface)
                .convertServiceWorkerSettings(invocationHandler) as ServiceWorkerWebSettings?
        }
        return b as ServiceWorkerWebSettings?
    }

    fun C(f: E.f_2) {
        (b as MutableLiveData<E.f_2>).setValue(f)
        val isSuccess = f is androidx.work.x_2
        val future = c as SettableFuture<Any?>
        if (isSuccess) {
            future.set(f as androidx.work.x_2)
        } else if (f is androidx.work.v_2) {
            future.setException(f.b)
        }
    }

    fun D(g: androidx.camera.core.impl.G_2, h: A.h_2?) {
        val publicState: A.g
        when (g) {
            androidx.camera.core.impl.G_2.PENDING_OPEN -> {
                val registry = b as androidx.camera.core.impl.CameraStateRegistry
                // Reported as opening while any registered camera is still closing.
                val anyClosing = synchronized(registry.lock) {
                    registry.cameraStates.entries.any {
                        (it.value as androidx.camera.core.impl.K_2).state == androidx.camera.core.impl.G_2.CLOSING
                    }
                }
                publicState = if (anyClosing) {
                    A.g(A.s_2.OPENING, null)
                } else {
                    A.g(A.s_2.PENDING_OPEN, null)
                }
            }
            androidx.camera.core.impl.G_2.OPENING -> {
                publicState = A.g(A.s_2.OPENING, h)
            }
            androidx.camera.core.impl.G_2.OPEN, androidx.camera.core.impl.G_2.CONFIGURED -> {
                publicState = A.g(A.s_2.OPEN, h)
            }
            androidx.camera.core.impl.G_2.CLOSING, androidx.camera.core.impl.G_2.RELEASING -> {
                publicState = A.g(A.s_2.CLOSING, h)
            }
            androidx.camera.core.impl.G_2.CLOSED, androidx.camera.core.impl.G_2.RELEASED -> {
                publicState = A.g(A.s_2.CLOSED, h)
            }
            else -> {
                throw IllegalStateException("Unknown internal camera state: $g")
            }
        }
        Logger.d("CameraStateMachine", "New public camera state $publicState from $g and $h")
        if (!Objects.equals((c as MutableLiveData<CameraState>).getValue(), publicState)) {
            Logger.d("CameraStateMachine", "Publishing new public camera state $publicState")
            (c as MutableLiveData<A.g>).setValue(publicState)
        }
    }

    override fun a(disposable: Disposable) {
        if (kind == 11) {
            (b as N8.b_2).a(disposable)
        } else {
            (b as N8.k_2).a(disposable)
        }
    }

    override fun acquireLatestImage(): ImageProxy? {
        return w((b as A.e_2).acquireLatestImage())
    }

    override fun apply(o1: Any): Any {
        return if (kind == 22) {
            val backStack = o1 as List<*>
            if (backStack.isEmpty()) {
                (b as app.orchestration.BackStackEmptyAction).invoke()
            }
            val mapper = c as m5.d_2
            val screens = m5.d_2.a(mapper, backStack)
            val screen = screens.lastOrNull() as Screen?
            if (screen == null) {
                l5.p_2(false, false, false)
            } else {
                val isExitStudioUserFlow = mapper.a.isStudioUserFlowExitEnabled() &&
                    !(listOf(j5.f_2.a) as Iterable<*>).contains(screen)
                l5.p_2(
                    screens.size > 1,
                    isExitStudioUserFlow,
                    screen is j5.d_2
                )
            }
        } else {
            val artifact = o1 as UploadedArtifact
            val id = artifact.id
            val b1 = b as app.bridge3.MotionFlow
            val uploadIds: List<*> = if (id != null) {
                listOf(id) ?: emptyList<Any?>()
            } else {
                emptyList<Any?>()
            }
            val repository = b1.repository
            val task = c as r5.UploadTask
            val completable = repository.completeUploads(task, uploadIds)
            val errorHandler = app.bridge3.UploadFailureLogger(task)
            val onErrorComplete = V8.b_2(completable, errorHandler, 2)
            val onComplete = io.sentry.util.d_2(b1, 7)
            val noOpConsumer = Functions.emptyConsumer<Any>()
            val emptyAction = Functions.EMPTY_ACTION
            val peek = V8.n_2(onErrorComplete, onComplete, noOpConsumer, emptyAction, emptyAction)
            val a = Observable.just(Unit)
            CompletableAndThenObservable(peek, a)
        }
    }

    override fun b(): Int {
        return (b as A.e_2).b()
    }

    override fun c() {
        (b as A.e_2).c()
    }

    override fun close() {
        (b as A.e_2).close()
    }

    override fun d(sequence: CharSequence, i1: Int, i2: Int, u: T0.u_2): Boolean {
        if (u.c and 4 > 0) {
            return true
        }
        if ((b as T0.z_2?) == null) {
            b = T0.z_2(
                if (sequence is Spannable) sequence else SpannableString(sequence)
            )
        }
        c as io.sentry.hints.i_2
        val v_ = T0.v_2(u)
        val span = b as T0.z_2
        span.setSpan(v_, i1, i2, 33)
        return true
    }

    override fun e(level: h1_2?, throwable: Throwable?, message: String?, vararg args: Any?) {
        val logger = c as ILogger?
        if (logger != null && k(level)) {
            logger.e(level, throwable, message, *args)
        }
    }

    override fun f(key: kotlin.reflect.KClass<*>): KSerializer<*>? {
        val cache = c as ConcurrentHashMap<Any?, Any?>
        val keyClass = y3.i_2.i(key)
        var entry = cache.get(keyClass)
        if (entry == null) {
            entry = aa.k_2((b as Function1<Any?, Any?>).invoke(key) as KSerializer<*>?)
            val existing = cache.putIfAbsent(keyClass, entry)
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as aa.k_2).a
    }

    override fun g(level: h1_2?, message: String?, throwable: Throwable?) {
        val logger = c as ILogger?
        if (logger != null && k(level)) {
            logger.g(level, message, throwable)
        }
    }

    override fun get(): Any {
        val navigator = (b as h5.e_2).get() as Navigator
        val repository = (c as app.bridge3.PluginBridge).get() as r5.UploadRepository
        return m5.i0_2(navigator, repository)
    }

    override fun getHeight(): Int {
        return (b as A.e_2).getHeight()
    }

    override fun getReason(): String? {
        val throwable = b as Throwable?
        if (throwable != null) {
            return throwable.message
        } else {
            val sb = StringBuilder()
            val response = c as retrofit2.Response<*>?
            if (response != null) {
                if (!response.raw().message.isNullOrEmpty()) {
                    sb.append(response.raw().message)
                } else {
                    sb.append(response.raw().code)
                }
            }
            return sb.toString()
        }
    }

    override fun getResult(): Any? {
        return b as T0.z_2?
    }

    override fun getStatus(): Int {
        val response = c as retrofit2.Response<*>?
        return if (response != null) response.raw().code else -1
    }

    override fun getSurface(): Surface? {
        return (b as A.e_2).getSurface()
    }

    override fun getWidth(): Int {
        return (b as A.e_2).getWidth()
    }

    override fun h(o1: Any?) {
        if (kind == 17) {
            val channel = c as androidx.camera.view.d_2
            val deque = channel.b as ConcurrentLinkedQueue<Any?>
            val configuration = b as i8.q_2
            deque.remove(configuration)
            if (!(channel.b as ConcurrentLinkedQueue<Any?>).isEmpty()) return
            val msg = "The queue becomes empty after removing " +
                "config generation ${configuration.a}"
            Log.e("SettingsChannel", msg)
        } else {
            val holder = (c as io.sentry.internal.debugmeta.c_2).c as l3.m_2
            val codec = holder.c as StandardMessageCodec
            val buffer: ByteBuffer = codec.encodeMessage(o1)
            (b as b8.e_2).a(buffer)
        }
    }

    override fun i(level: h1_2?, message: String?, vararg args: Any?) {
        val logger = c as ILogger?
        if (logger != null && k(level)) {
            logger.i(level, message, *args)
        }
    }

    override fun j(e: za.e0) {
        (c as ResponseOptionsView).adapter.submitList(Collections.singletonList(e))
        (b as Ca.e0).b.j(e)
    }

    override fun k(level: h1_2?): Boolean {
        val options = b as x1_2
        val diag = options.getDiagnosticLevel()
        if (level == null) {
            return false
        }
        return options.isDebug() && level.ordinal >= diag.ordinal
    }

    override fun l(): Int {
        return (b as A.e_2).l()
    }

    override fun m(data: ByteArray, offset: Int, length: Int, options: j2.k_2, output: k1.c_2) {
        val input = b as k1.o_2
        input.F(offset + length, data)
        input.H(offset)
        val styles = ArrayList<r2.b_2>()
        try {
            r2.i_2.d(input)
        } catch (e: h1.F_2) {
            throw IllegalArgumentException(e)
        }
        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(input.j(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<r2.c_2>()
        while (true) {
            // Block types: 0 = end of input, 1 = comment, 2 = style block, 3 = cue.
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                blockStart = input.b
                val line = input.j(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            input.H(blockStart)
            if (blockType == 0) {
                y3.o_2.Y(app.bridge3.SubtitleCues(cues), options, output)
                return
            }
            if (blockType == 1) {
                while (!TextUtils.isEmpty(input.j(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                input.j(StandardCharsets.UTF_8)
                val cssParser = c as r2.a
                val tokenBuilder = cssParser.b
                tokenBuilder.setLength(0)
                val styleStart = input.b
                while (!TextUtils.isEmpty(input.j(StandardCharsets.UTF_8))) {
                }
                val inputData = input.a
                val styleEnd = input.b
                val css = cssParser.a
                css.F(styleEnd, inputData)
                css.H(styleStart)
                val blockStyles = ArrayList<r2.b_2>()
                while (true) {
                    r2.a.c(css)
                    var selector: String?
                    if (css.a() >= 5 && "::cue" == css.t(5, StandardCharsets.UTF_8)) {
                        val cueStart = css.b
                        val token = r2.a.b(css, tokenBuilder)
                        if (token != null) {
                            if ("{" == token) {
                                css.H(cueStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var position = css.b
                                    val limit = css.c
                                    var closed = false
                                    while (position < limit && !closed) {
                                        closed = css.a[position++].toInt().toChar() == ')'
                                    }
                                    selector = css.t(position - 1 - css.b, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != r2.a.b(css, tokenBuilder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != r2.a.b(css, tokenBuilder)) {
                        break
                    }
                    val style = r2.b_2()
                    style.a = ""
                    style.b = ""
                    style.c = Collections.emptySet()
                    style.d = ""
                    style.e = null
                    style.g = false
                    style.i = false
                    style.j = -1
                    style.k = -1
                    style.l = -1
                    style.m = -1
                    style.n = -1
                    style.p = -1
                    style.q = false
                    if ("" != selector) {
                        val bracket = selector.indexOf('[')
                        if (bracket != -1) {
                            val voiceMatcher = r2.a.c.matcher(selector.substring(bracket))
                            if (voiceMatcher.matches()) {
                                style.d = voiceMatcher.group(1)!!
                            }
                            selector = selector.substring(0, bracket)
                        }
                        k1.v_2.a_2
                        val parts = selector.split(".").toTypedArray()
                        val element = parts[0]
                        val hash = element.indexOf('#')
                        if (hash != -1) {
                            style.b = element.substring(0, hash)
                            style.a = element.substring(hash + 1)
                        } else {
                            style.b = element
                        }
                        if (parts.size > 1) {
                            val partCount = parts.size
                            k1.k_2.b(partCount <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, partCount)
                            style.c = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var blockEnd = false
                    var token: String? = null
                    while (!blockEnd) {
                        val declarationStart = css.b
                        token = r2.a.b(css, tokenBuilder)
                        blockEnd = token == null || "}" == token
                        if (!blockEnd) {
                            css.H(declarationStart)
                            r2.a.c(css)
                            val property = r2.a.a(css, tokenBuilder)
                            if ("" != property && ":" == r2.a.b(css, tokenBuilder)) {
                                r2.a.c(css)
                                val valueBuilder = StringBuilder()
                                var value: String? = null
                                while (true) {
                                    val valueTokenStart = css.b
                                    val valueToken = r2.a.b(css, tokenBuilder) ?: break
                                    if ("}" == valueToken || ";" == valueToken) {
                                        css.H(valueTokenStart)
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    valueBuilder.append(valueToken)
                                }
                                if (value != null && "" != value) {
                                    val endStart = css.b
                                    val end = r2.a.b(css, tokenBuilder)
                                    if (";" == end || "}" == end) {
                                        if ("}" == end) {
                                            css.H(endStart)
                                        }
                                        when (property) {
                                            "color" -> {
                                                style.f = k1.b_2.a(value, true)
                                                style.g = true
                                            }
                                            "background-color" -> {
                                                style.h = k1.b_2.a(value, true)
                                                style.i = true
                                            }
                                            "ruby-position" -> {
                                                if ("over" == value) {
                                                    style.p = 1
                                                } else if ("under" == value) {
                                                    style.p = 2
                                                }
                                            }
                                            "text-combine-upright" -> {
                                                style.q = "all" == value || value.startsWith("digits")
                                            }
                                            "text-decoration" -> {
                                                if ("underline" == value) {
                                                    style.k = 1
                                                }
                                            }
                                            "font-family" -> {
                                                style.e = Ascii.toLowerCase(value)
                                            }
                                            "font-weight" -> {
                                                if ("bold" == value) {
                                                    style.l = 1
                                                }
                                            }
                                            "font-style" -> {
                                                if ("italic" == value) {
                                                    style.m = 1
                                                }
                                            }
                                            "font-size" -> {
                                                val sizeMatcher = r2.a.d.matcher(Ascii.toLowerCase(value))
                                                if (!sizeMatcher.matches()) {
                                                    k1.k_2.w("WebvttCssParser", "Invalid font-size: '$value'.")
                                                } else {
                                                    when (sizeMatcher.group(2)!!) {
                                                        "%" -> style.n = 3
                                                        "em" -> style.n = 2
                                                        "px" -> style.n = 1
                                                        else -> throw IllegalStateException()
                                                    }
                                                    style.o = sizeMatcher.group(1)!!.toFloat()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                styles.addAll(blockStyles)
                continue
            }
            if (blockType == 3) {
                val cuePattern = r2.h_2.a
                val charset = StandardCharsets.UTF_8
                val firstLine = input.j(charset)
                var cue: r2.c_2? = null
                if (firstLine != null) {
                    val timingMatcher = cuePattern.matcher(firstLine)
                    if (timingMatcher.matches()) {
                        cue = r2.h_2.d(null, timingMatcher, input, styles)
                    } else {
                        val secondLine = input.j(charset)
                        if (secondLine != null) {
                            val idMatcher = cuePattern.matcher(secondLine)
                            if (idMatcher.matches()) {
                                cue = r2.h_2.d(firstLine.trim { it <= ' ' }, idMatcher, input, styles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    override fun n(listener: androidx.camera.core.impl.i0_2, executor: Executor) {
        val u = A.u_2(this, listener, 3)
        (b as A.e_2).n(u, executor)
    }

    override fun o(offset: Int, length: Int, data: ByteArray): j2.d_2 {
        return h1.a.c(this, data, length)
    }

    override fun onComplete() {
        (b as N8.b_2).onComplete()
    }

    override fun onError(e: Throwable) {
        if (kind == 11) {
            val b1 = b as N8.b_2
            val test: Boolean
            try {
                val predicate = (c as V8.b_2).c as io.reactivex.rxjava3.functions.Predicate<Throwable>
                test = predicate.test(e)
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                b1.onError(CompositeException(e, ex))
                return
            }
            if (test) {
                b1.onComplete()
            } else {
                b1.onError(e)
            }
        } else {
            (b as N8.k_2).onError(e)
        }
    }

    override fun onFailure(e: Throwable) {
        if (kind == 7) {
            val f2 = (b as K.m_2).f
            if (f2 == 2 && e is CancellationException) {
                Logger.d("DualSurfaceProcessorNode",
                    "Downstream VideoCapture failed to provide Surface.")
            } else {
                Logger.e("DualSurfaceProcessorNode",
                    "Downstream node failed to provide Surface. Target: ${E.f_2.p(f2)}", e)
            }
        } else {
            throw IllegalStateException(
                "SurfaceReleaseFuture did not complete nicely.", e
            )
        }
    }

    override fun onSuccess(o1: Any?) {
        if (kind == 7) {
            val n_ = o1 as K.n_2
            val b1 = (c as A8.L_2).b as L.e_2
            if (b1.g.get()) {
                n_.close()
            } else {
                val runnable = K1.w_2(b1, n_, 3)
                b1.b(runnable, A.Q_2(n_, 15))
            }
        } else if (kind == 13) {
            val b1 = b as N8.k_2
            try {
                val consumer = (c as a9.d_2).c as o5.q_2
                consumer.accept(o1)
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                b1.onError(e)
                return
            }
            b1.onSuccess(o1)
        } else {
            Preconditions.checkState(
                (o1 as androidx.camera.viewfinder.a).a != 3,
                "Unexpected result from SurfaceRequest. Surface was provided twice."
            )
            I3.w_2.e("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
            (b as SurfaceTexture).release()
            val view = (c as androidx.camera.viewfinder.o_2).a
            if (view.f != null) {
                view.f = null
            }
        }
    }

    override fun p(bundle: Bundle?, m: x3.m_2?) {
        val b1: Z3.B_2 = b as Z3.F_2
        val c1 = c as Z3.r_2
        b1.u(c1, bundle, m)
    }

    override fun q(): Int {
        return 1
    }

    override fun r(): ImageProxy? {
        return w((b as A.e_2).r())
    }

    override fun reset() {
        // No operation
    }

    fun s(name: String?, value: String?) {
        (c as CopyOnWriteArraySet<io.sentry.protocol.u_2>).add(io.sentry.protocol.u_2(name, value))
    }

    fun t() {
        (b as D8.S0_2).b = true
        (c as ScheduledFuture<*>).cancel(false)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "OutputFileOptions{mFile=null, mContentResolver=null, mSaveCollection=null, " +
                "mContentValues=null, mOutputStream=${b}, mMetadata=${c}}"
            6 -> "Request{url=${b}}"
            else -> super.toString()
        }
    }

    fun u() {
        b = null
        c = null
    }

    fun v(l: Long, o: k1.o_2) {
        if (o.a() < 9) {
            return
        }
        val header = o.i()
        val identifier = o.i()
        val dataType = o.v()
        if (header == 434 && identifier == 1195456820 && dataType == 3) {
            M1.b_2.g(l, o, c as Array<M1.J_2?>)
        }
    }

    fun w(proxy: ImageProxy?): A.n0_2? {
        if (proxy == null) return null
        val build: androidx.camera.core.impl.TagBundle
        val captureBundle = c as B.p_2?
        if (captureBundle == null) {
            build = androidx.camera.core.impl.TagBundle.b
        } else {
            val pair = Pair(captureBundle.h, captureBundle.i.get(0))
            androidx.camera.core.impl.TagBundle.b
            val map = ArrayMap<String, Any?>()
            map.put(pair.first as String, pair.second)
            build = androidx.camera.core.impl.TagBundle(map)
        }
        c = null
        return A.n0_2(
            proxy,
            Size(proxy.getWidth(), proxy.getHeight()),
            G.c_2(O.g(null, build, proxy.getImageInfo().getTimestamp()))
        )
    }

    fun x(r: M1.r_2, e: H8.e_2) {
        var index = 0
        while (true) {
            val outputs = c as Array<M1.J_2?>
            if (index >= outputs.size) {
                return
            }
            e.a()
            e.c()
            val j_ = r.x(e.c, 3)
            val format = (b as List<*>)[index] as h1.o_2
            val mimeType = format.n
            k1.k_2.c(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: $mimeType"
            )
            val builder = h1.n_2()
            e.c()
            builder.a = e.f
            builder.m = h1.E_2.m(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.G = format.H
            builder.p = format.q
            t.C_2.applyFormat(builder, j_)
            outputs[index] = j_
            index++
        }
    }

    fun y(): ServiceWorkerWebSettingsBoundaryInterface? {
        if ((c as ServiceWorkerWebSettingsBoundaryInterface?) == null) {
            val converter = R2.x_2.a
            val settings = b as ServiceWorkerWebSettings?
            c = ka.a.e(
                ServiceWorkerWebSettingsBoundaryInterface::class.java,
                (converter.b as WebkitToCompatConverterBoundaryInterface).convertServiceWorkerSettings(settings)
            ) as ServiceWorkerWebSettingsBoundaryInterface?
        }
        return c as ServiceWorkerWebSettingsBoundaryInterface?
    }

    fun z(
        map: MutableMap<Thread, Array<StackTraceElement>>,
        list: ArrayList<Long>?,
        excludeCurrent: Boolean
    ): ArrayList<io.sentry.protocol.z_2>? {
        val thread = Thread.currentThread()
        if (!map.isEmpty()) {
            val arrayList = ArrayList<io.sentry.protocol.z_2>()
            if (!map.containsKey(thread)) {
                map[thread] = thread.stackTrace
            }
            for ((key, value) in map) {
                val flag = (key === thread && !excludeCurrent) || (list != null && list.contains(key.id))
                val sentryThread = io.sentry.protocol.z_2()
                sentryThread.c = key.name
                sentryThread.b = key.priority
                sentryThread.a_2 = key.id
                sentryThread.g = key.isDaemon
                sentryThread.d = key.state.name
                sentryThread.e = flag
                val list2 = (b as C1_2).a(value, false)
                if ((c as x1_2).isAttachStacktrace() && list2 != null && !list2.isEmpty()) {
                    val stackTrace = io.sentry.protocol.y(list2)
                    stackTrace.c = true
                    sentryThread.i = stackTrace
                }
                arrayList.add(sentryThread)
            }
            return arrayList
        }
        return null
    }
}
