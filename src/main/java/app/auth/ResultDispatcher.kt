/*
 * Turns asynchronous outcomes and pipeline events into callbacks for a single wrapped target. kind
 * chooses a branch in attachCompleter and onResult, and each branch casts target to the type that
 * branch needs. If target and kind do not match, the cast throws ClassCastException. onResult
 * turns a Success or Failure into a Result for a ResultHandler. On failure it builds an ordered
 * map of details for PluginApi.wrapError. getScore, apply, onChanged and onImageAvailable do not
 * read kind and treat target as one fixed type each.
 */
package app.auth

import androidx.camera.core.Logger
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Observer

import app.callback.OutcomeHandler
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.result.Result
import app.util.ErrorCodes
import bridge.TrustBridge as PluginApi

import com.google.common.util.concurrent.ListenableFuture
import com.miracl.trust.model.User
import com.miracl.trust.registration.ActivationTokenErrorResponse
import com.miracl.trust.registration.ActivationTokenResponse
import com.miracl.trust.registration.VerificationResponse

import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import t.z0_2

// One object serves several callback roles; kind selects the behaviour.
class ResultDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) :
    OutcomeHandler,
    CallbackToFutureAdapter.Resolver<Any?>,
    Observer<Any?>,
    F.AsyncFunction,
    ImageReaderProxy.OnImageAvailableListener,
    x1.ScoreProvider {

    /**
     * function becomes target and kind passes through unchanged, so the later casts in onResult
     * see function as the ResultHandler for that kind.
     */
    constructor(function: Function1<*, *>, plugin: PluginApi, kind: Int) : this(function, kind)

    /**
     * Fixes kind at 21 with request as target, which matches the 21 branch of attachCompleter.
     * That branch casts target back to androidx.camera.core.impl.O_2.
     */
    constructor(session: t.I_2, request: androidx.camera.core.impl.O_2) : this(request, 21)

    // Scores 1 when the MIME type matches and isFormatSupported(...) accepts the target, else 0.
    override fun getScore(item: Any): Int {
        // Both casts throw ClassCastException if item is not an x1.CodecInfo or target is not an
        // h1.o_2, so the ScoreProvider role needs this pairing.
        val codecInfo = item as x1.CodecInfo
        val format = target as h1.o_2
        val formatMimeType = format.n
        val codecMimeType = codecInfo.mimeType
        // Both MIME type tests are needed: codecInfo.mimeType must equal format.n or the
        // alternative x1.CodecMimeTypes.alternativeMimeType derives from format. Only then is
        // isFormatSupported(format, false) asked.
        val satisfied =
            codecMimeType == formatMimeType ||
                codecMimeType == x1.CodecMimeTypes.alternativeMimeType(format)
        // The || short-circuits, so isFormatSupported(format, false) is never called when the MIME
        // type test fails. The result is always 0 or 1.
        return if (!satisfied || !codecInfo.isFormatSupported(format, false)) {
            0
        } else {
            1
        }
    }

    /**
     * Accepts a nullable Boolean and returns either a pending future bounded by the pipeline's
     * time limit or a future already completed with null.
     */
    override fun apply(input: Any?): ListenableFuture<*> {
        // A non-null input that is not a Boolean makes this cast throw ClassCastException before
        // anything is scheduled.
        val shouldRun = input as Boolean?
        val pipeline = target as t.I_2
        // A null input counts as false. Nothing is scheduled, and F.ImmediateFuture.NULL_FUTURE is
        // returned as it stands.
        if (shouldRun == true) {
            val timeLimitNs = pipeline.timeLimitNs
            val condition = p1.c_2(13)
            // toMillis truncates toward zero. For example, 5_000_000_000 ns gives 5000 ms, and
            // 1_999_999 ns gives 1 ms.
            val timeLimitMs = TimeUnit.NANOSECONDS.toMillis(timeLimitNs)
            val resultWait = t.K_2(condition)
            val scheduler = pipeline.scheduler
            // The wait is handed to the scheduler before the listener is attached. The
            // listener then runs on scheduler.executor once resultFuture completes, whether by value,
            // failure or cancellation.
            scheduler.add(resultWait)
            // The listener is built from the same scheduler and resultWait, so it is tied to the
            // wait that was just registered.
            val listener = t.g(scheduler, resultWait, 6)
            val executor = scheduler.executor
            val resultFuture = resultWait.future
            resultFuture.addListener(listener, executor)
            // The caller gets resultFuture wrapped with timeLimitMs and pipeline.timeoutScheduler
            // and then passed through E.f_2.o, not resultFuture itself.
            return E.f_2.o(
                F.TimeoutFuture(
                    0,
                    timeLimitMs,
                    resultFuture,
                    pipeline.timeoutScheduler,
                ),
            )
        }
        return F.ImmediateFuture.NULL_FUTURE
    }

    /**
     * Every value, null included, is passed on as it is. A target that is not a t.x_2 makes the
     * cast throw on the first change.
     */
    override fun onChanged(value: Any?) {
        (target as t.x_2).accept(value)
    }

    /**
     * The returned string is the debug tag that CallbackToFutureAdapter attaches to the future.
     * The future completes later, whenever the completer is set, not when this method returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any = when (kind) {
            16 -> {
                val command = target as t.l_2
                // This only schedules t.g(command, completer, 0) on command.executor and returns
                // at once. The future completes on that executor, not on the calling thread.
                command.executor.execute(t.g(command, completer, 0))
                "updateSessionConfigAsync"
            }
            19 -> {
                val action = target as t.D_2
                // The completer is queued on session.waits before flag.b is set to true, so
                // anything that reacts to the flag already finds this completer in the list.
                action.session.waits.add(completer)
                action.flag.b = true
                "AePreCapture"
            }
            20 -> {
                val executorTask = target as t.F_2
                // Runs on the caller's thread. The future is already complete when attachCompleter
                // returns.
                executorTask.step.action.run()
                // The future is set to null only after executorTask.step.action.run() returns. If that call
                // throws, CallbackToFutureAdapter fails the future with the exception instead.
                completer.set(null)
                "invokePostCaptureFuture"
            }
            21 -> {
                val request = target as androidx.camera.core.impl.O_2
                // The completer is wrapped in t.H_2 with argument 0 and handed to request.b. This
                // branch does not complete the future itself.
                request.b(t.H_2(completer, 0))
                "submitStillCapture"
            }
            23 -> {
                val callback = target as t.K_2
                // The completer is only stored here. The future stays pending until whoever reads
                // callback.completer completes it.
                callback.completer = completer
                "waitFor3AResult"
            }
            24 -> {
                val controller = target as t.g0_2
                // Like kind 16, this posts a task built from controller and completer to
                // controller.executor and returns without waiting for it.
                controller.executor.execute(t.g(controller, completer, 7))
                "triggerAePrecapture"
            }
            else -> {
                // Reached by every kind other than 16, 19, 20, 21, 23 and 24, so target must then
                // be a t.j_2.
                val listener = target as t.j_2
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
        }

    /**
     * Each branch calls the consumer at most once. When outcome is a Success or a Failure and no
     * mapping throws, it is called exactly once. In branches written as if/else-if, an outcome
     * that is neither leaves the consumer uncalled. Failure branches put "exceptionCode" first and
     * any "error" text after it.
     */
    override fun onResult(outcome: Item<*, *>) {
        when (kind) {
            0 -> {
                // Kind 0 maps a User to the plugin's user model on success, or a registration
                // error to an ActivationError on failure.
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    originalConsumer(
                        Result.success(PluginApi.toUserModel(outcome.value as User)),
                    )
                } else if (outcome is Failure) {
                    val error = outcome.error as registration.RegistrationException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    // Most cases compare error with singleton INSTANCE objects. Only
                    // registration.U_2 is matched by type, so any U_2 instance maps to
                    // REGISTRATION_FAIL.
                    val exceptionCode: ActivationError = if (error == registration.N_2.INSTANCE) {
                        ActivationError.EMPTY_ACTIVATION_TOKEN
                    } else {
                        if (error == registration.O_2.INSTANCE) {
                            ActivationError.EMPTY_USER_ID
                        } else if (error == registration.P_2.INSTANCE) {
                            ActivationError.INVALID_ACTIVATION_TOKEN
                        } else if (error == registration.Q_2.INSTANCE) {
                            ActivationError.INVALID_PIN
                        } else if (error == registration.S_2.INSTANCE) {
                            ActivationError.PIN_CANCELLED
                        } else if (error == registration.T_2.INSTANCE) {
                            ActivationError.PROJECT_MISMATCH
                        } else {
                            if (error is registration.U_2) {
                                ActivationError.REGISTRATION_FAIL
                            } else if (error == registration.V_2.INSTANCE) {
                                ActivationError.UNSUPPORTED_ELLIPTIC_CURVE
                            } else {
                                // An error that matches no case throws here. The consumer is then
                                // never called and the exception leaves onResult.
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                    // The LinkedHashMap keeps insertion order, so "exceptionCode" is always the
                    // first key the wrapped error carries.
                    arguments.put("exceptionCode", exceptionCode)
                    if (error is registration.U_2) {
                        if (error.cause != null) {
                            // Only the cause's toString() text is passed on, not the Throwable,
                            // and only for REGISTRATION_FAIL with a non-null cause.
                            arguments.put("error", error.cause.toString())
                        }
                    }
                    // The original exception is wrapped, not the mapped code, so the consumer gets
                    // both the exception and the argument map.
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Kind 1 copies SigningSessionDetails into a SigningSessionRecord. The arguments are
            // positional, so a, c, d, b go in that order, and any reordering changes which field
            // lands where.
            1 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    val details = outcome.value as w4.SigningSessionDetails
                    originalConsumer(
                        Result.success(
                            SigningSessionRecord(
                                details.a,
                                details.c,
                                details.d,
                                details.b,
                                details.e,
                                details.f.ordinal.let {
                                    // Each enum is looked up by its ordinal. If fromRaw returns
                                    // null the fallback is used, for example STANDARD_EMAIL for
                                    // the template type.
                                    TemplateTypeLookup.fromRaw(it)
                                } ?: TemplateType.STANDARD_EMAIL,
                                details.g,
                                details.h,
                                details.j,
                                details.k,
                                details.l,
                                details.i.ordinal.let { CodeTypeLookup.fromRaw(it) }
                                    ?: CodeType.EMAIL,
                                details.m,
                                details.n,
                                details.o,
                                details.p.ordinal.let { SessionStatusLookup.fromRaw(it) }
                                    ?: SessionStatus.ACTIVE,
                                details.q,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val error = outcome.error as w4.SigningSessionException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    // The code comes from ErrorCodes, not a local mapping. Only a w4.G_2 error
                    // with a non-null cause also adds "error".
                    arguments.put("exceptionCode", ErrorCodes.signingSessionExceptionCode(error))
                    if (error is w4.G_2) {
                        if (error.cause != null) {
                            arguments.put("error", error.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Kind 2 reports email verification: the backoff value from the response plus a
            // DeliveryMethod found by matching raw against the response method's ordinal.
            2 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    val response = outcome.value as VerificationResponse
                    val backoff = response.backoff
                    val rawMethod = response.method.ordinal
                    var method: DeliveryMethod? = null
                    // This is a linear search for the first DeliveryMethod whose raw equals
                    // the ordinal. If none matches, the result is LINK.
                    for (candidate in DeliveryMethod.values()) {
                        if (candidate.raw == rawMethod) {
                            method = candidate
                            break
                        }
                    }
                    originalConsumer(
                        Result.success(
                            EmailVerificationRecord(
                                backoff,
                                method ?: DeliveryMethod.LINK,
                            ),
                        ),
                    )
                    // Returning here ends the Success path before the Failure check, which runs
                    // only for non-Success outcomes.
                    return
                }
                if (outcome is Failure) {
                    val error = outcome.error as v4.VerificationException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    // f0_2 and g0_2 are compared as singletons, while h0_2 and i0_2 are matched by
                    // type. An error matching none of them throws NoWhenBranchMatchedException.
                    val code: SessionRequestError =
                        if (error == v4.f0_2.INSTANCE) {
                            SessionRequestError.EMPTY_USER_ID
                        } else {
                            if (error == v4.g0_2.INSTANCE) {
                                SessionRequestError.INVALID_SESSION_DETAILS
                            } else if (error is v4.h0_2) {
                                SessionRequestError.REQUEST_BACKOFF
                            } else {
                                if (error is v4.i0_2) {
                                    SessionRequestError.VERIFICAITON_FAIL
                                } else {
                                    throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    arguments.put("exceptionCode", code)
                    if (error is v4.h0_2) {
                        // "backoff" is present only for REQUEST_BACKOFF, and it holds error.backoff
                        // unchanged.
                        arguments.put("backoff", error.backoff)
                    }
                    if (error is v4.i0_2) {
                        if (error.cause != null) {
                            arguments.put("error", error.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Builds the same record as kind 1, but target must be an app.bridge.ResultHandler
            // instead of an app.auth.ResultHandler.
            3 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    val details = outcome.value as w4.SigningSessionDetails
                    originalConsumer(
                        Result.success(
                            SigningSessionRecord(
                                details.a,
                                details.c,
                                details.d,
                                details.b,
                                details.e,
                                details.f.ordinal.let {
                                    TemplateTypeLookup.fromRaw(it)
                                } ?: TemplateType.STANDARD_EMAIL,
                                details.g,
                                details.h,
                                details.j,
                                details.k,
                                details.l,
                                details.i.ordinal.let { CodeTypeLookup.fromRaw(it) }
                                    ?: CodeType.EMAIL,
                                details.m,
                                details.n,
                                details.o,
                                details.p.ordinal.let { SessionStatusLookup.fromRaw(it) }
                                    ?: SessionStatus.ACTIVE,
                                details.q,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val error = outcome.error as w4.SigningSessionException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.signingSessionExceptionCode(error))
                    if (error is w4.G_2) {
                        if (error.cause != null) {
                            arguments.put("error", error.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Kind 4 builds an AuthenticationSessionRecord from the first twelve detail fields
            // that kind 1 also reads. It has no status or q field.
            4 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    val details = outcome.value as w4.AuthenticationSessionDetails
                    originalConsumer(
                        Result.success(
                            AuthenticationSessionRecord(
                                details.a,
                                details.c,
                                details.d,
                                details.b,
                                details.e,
                                details.f.ordinal.let {
                                    TemplateTypeLookup.fromRaw(it)
                                } ?: TemplateType.STANDARD_EMAIL,
                                details.g,
                                details.h,
                                details.j,
                                details.k,
                                details.l,
                                details.i.ordinal.let { CodeTypeLookup.fromRaw(it) }
                                    ?: CodeType.EMAIL,
                                details.m,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    // The code comes from ErrorCodes.authenticationSessionExceptionCode. Only a
                    // w4.c_2 error with a non-null cause adds "error".
                    val throwable = outcome.error as w4.AuthenticationSessionException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationSessionExceptionCode(throwable))
                    if (throwable is w4.c_2) {
                        if (throwable.cause != null) {
                            arguments.put("error", throwable.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // On success the value is ignored and the consumer gets true. Failures go through
            // authenticationExceptionCode, with "error" added only for o4.k_2.
            5 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    originalConsumer(Result.success(true))
                } else if (outcome is Failure) {
                    val exception = outcome.error as o4.v_2
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationExceptionCode(exception))
                    if (exception is o4.k_2) {
                        if (exception.cause != null) {
                            arguments.put("error", exception.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Any outcome that is not a Failure counts as success with Unit. A failure is wrapped
            // with null arguments, so no exceptionCode is attached.
            6 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Failure) {
                    originalConsumer(
                        Result.failure(
                            PluginApi.wrapError(
                                outcome.error as Exception,
                                null,
                            ),
                        ),
                    )
                } else {
                    originalConsumer(Result.success(Unit))
                }
            }
            // Kind 7 copies code, expireTime and ttlSeconds from a t4.QuickCode, or maps a
            // QuickCodeException to a QuickCodeError.
            7 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    val quickCode = outcome.value as t4.QuickCode
                    originalConsumer(
                        Result.success(
                            QuickCodeRecord(
                                quickCode.code,
                                quickCode.expireTime,
                                quickCode.ttlSeconds,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val error = outcome.error as v4.QuickCodeException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    // The type test runs once and its result is reused both to pick
                    // GENERATION_FAIL and to decide whether to add the cause text.
                    val generationFailed = error is v4.r_2
                    val code: QuickCodeError =
                        if (generationFailed) {
                            QuickCodeError.GENERATION_FAIL
                        } else {
                            if (error == v4.s_2.INSTANCE) {
                                QuickCodeError.INVALID_PIN
                            } else if (error == v4.t_2.INSTANCE) {
                                QuickCodeError.LIMITED_QUICK_CODE_GENERATION
                            } else if (error == v4.u_2.INSTANCE) {
                                QuickCodeError.PIN_CANCELLED
                            } else if (error == v4.v_2.INSTANCE) {
                                QuickCodeError.REVOKED
                            } else {
                                if (error == v4.w_2.INSTANCE) {
                                    QuickCodeError.UNSUCCESSFUL_AUTHENTICATION
                                } else {
                                    throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    arguments.put("exceptionCode", code)
                    if (generationFailed) {
                        val cause = (error as v4.r_2).cause
                        if (cause != null) {
                            arguments.put("error", cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Kind 8 copies the signature's six fields in a fixed order and turns the timestamp
            // into whole seconds.
            8 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    val signingResult = outcome.value as x4.SigningResult
                    val signature = signingResult.signature
                    // Date.time is in milliseconds, and the division by 1000 below truncates. For
                    // example, 12_345 ms becomes 12.
                    val timestamp: Date = signingResult.timestamp
                    originalConsumer(
                        Result.success(
                            SigningResultRecord(
                                SignatureRecord(
                                    signature.mpinId,
                                    signature.u,
                                    signature.v,
                                    signature.publicKey,
                                    signature.dtas,
                                    signature.hash,
                                ),
                                timestamp.time / 1000,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val error = outcome.error as x4.SigningException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    // The checks run in this order: nine singleton comparisons plus one type test,
                    // x4.n_2, which maps to SIGNING_FAIL. Anything else throws
                    // NoWhenBranchMatchedException.
                    val code: SigningError =
                        if (error == x4.f_2.INSTANCE) {
                            SigningError.EMPTY_MESSAGE_HASH
                        } else if (error == x4.g.INSTANCE) {
                            SigningError.EMPTY_PUBLIC_KEY
                        } else if (error == x4.h_2.INSTANCE) {
                            SigningError.INVALID_PIN
                        } else if (error == x4.i_2.INSTANCE) {
                            SigningError.INVALID_SIGNING_SESSION
                        } else if (error == x4.j_2.INSTANCE) {
                            SigningError.INVALID_SIGNING_SESSION_DETAILS
                        } else if (error == x4.k_2.INSTANCE) {
                            SigningError.INVALID_USER_DATA
                        } else if (error == x4.l_2.INSTANCE) {
                            SigningError.PIN_CANCELLED
                        } else if (error == x4.m_2.INSTANCE) {
                            SigningError.REVOKED
                        } else if (error is x4.n_2) {
                            SigningError.SIGNING_FAIL
                        } else {
                            if (error == x4.o_2.INSTANCE) {
                                SigningError.UNSUCCESSFUL_AUTHENTICATION
                            } else {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    arguments.put("exceptionCode", code)
                    if (error is x4.n_2) {
                        if (error.cause != null) {
                            arguments.put("error", error.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Same as kind 5, but target must be an app.bridge.ResultHandler.
            9 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    originalConsumer(Result.success(true))
                } else if (outcome is Failure) {
                    val throwable = outcome.error as o4.v_2
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationExceptionCode(throwable))
                    if (throwable is o4.k_2) {
                        if (throwable.cause != null) {
                            arguments.put("error", throwable.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // The success value is passed on without any cast or mapping. Failures are handled the
            // same way as in kinds 5 and 9.
            10 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    originalConsumer(
                        Result.success(
                            outcome.value,
                        ),
                    )
                } else if (outcome is Failure) {
                    val throwable = outcome.error as o4.v_2
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationExceptionCode(throwable))
                    if (throwable is o4.k_2) {
                        if (throwable.cause != null) {
                            arguments.put("error", throwable.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Kind 11 reports a single optional user. Failures are wrapped with no arguments.
            11 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Failure) {
                    originalConsumer(
                        Result.failure(
                            PluginApi.wrapError(
                                outcome.error as Exception,
                                null,
                            ),
                        ),
                    )
                } else {
                    // The non-Failure outcome is cast to Success. An outcome that is neither
                    // throws ClassCastException here, and a null value maps to success(null)
                    // instead of a user model.
                    val user: User? =
                        (outcome as Success).value as User?
                    if (user != null) {
                        originalConsumer(Result.success(PluginApi.toUserModel(user)))
                    } else {
                        originalConsumer(Result.success(null))
                    }
                }
            }
            // Kind 12 converts a list of users. Failures are wrapped with null arguments, as in
            // kinds 6 and 11.
            12 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Failure) {
                    originalConsumer(
                        Result.failure(
                            PluginApi.wrapError(
                                outcome.error as Exception,
                                null,
                            ),
                        ),
                    )
                } else {
                    // map keeps the list order and converts each User. An empty list gives an
                    // empty list.
                    val users = (outcome as Success).value as List<User>
                    originalConsumer(
                        Result.success(
                            users.map { user -> PluginApi.toUserModel(user) },
                        ),
                    )
                }
            }
            // Kind 13 copies projectId, accessId, userId and activationToken into Credentials on
            // success.
            13 -> {
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    val response = outcome.value as ActivationTokenResponse
                    originalConsumer(
                        Result.success(
                            Credentials(
                                response.projectId,
                                response.accessId,
                                response.userId,
                                response.activationToken,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val exception = outcome.error as v4.e_2
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.activationTokenExceptionCode(exception))
                    // For v4.d_2, the error response, when present, is copied into an
                    // ActivationTokenErrorRecord under "activationTokenErrorResponse" after
                    // "exceptionCode".
                    if (exception is v4.d_2) {
                        val errorResponse: ActivationTokenErrorResponse? = exception.errorResponse
                        if (errorResponse != null) {
                            arguments.put(
                                "activationTokenErrorResponse",
                                ActivationTokenErrorRecord(
                                    errorResponse.projectId,
                                    errorResponse.accessId,
                                    errorResponse.userId,
                                ),
                            )
                        }
                    }
                    // This check is separate from the d_2 check above, so "error" is added for
                    // v4.c_2 only when that exception's cause is non-null.
                    if (exception is v4.c_2) {
                        if (exception.cause != null) {
                            arguments.put("error", exception.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            // Builds the same AuthenticationSessionRecord as kind 4, but target must be an
            // app.auth.ResultHandler.
            14 -> {
                val originalConsumer = target as app.auth.ResultHandler
                if (outcome is Success) {
                    val details = outcome.value as w4.AuthenticationSessionDetails
                    originalConsumer(
                        Result.success(
                            AuthenticationSessionRecord(
                                details.a,
                                details.c,
                                details.d,
                                details.b,
                                details.e,
                                details.f.ordinal.let {
                                    TemplateTypeLookup.fromRaw(
                                        it,
                                    )
                                } ?: TemplateType.STANDARD_EMAIL,
                                details.g,
                                details.h,
                                details.j,
                                details.k,
                                details.l,
                                details.i.ordinal.let { CodeTypeLookup.fromRaw(it) }
                                    ?: CodeType.EMAIL,
                                details.m,
                            ),
                        ),
                    )
                } else if (outcome is Failure) {
                    val throwable = outcome.error as w4.AuthenticationSessionException
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationSessionExceptionCode(throwable))
                    if (throwable is w4.c_2) {
                        if (throwable.cause != null) {
                            arguments.put("error", throwable.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
            else -> {
                // Covers every kind outside 0 to 14 and behaves like kind 9: success gives true
                // and failures map through authenticationExceptionCode.
                val originalConsumer = target as app.bridge.ResultHandler
                if (outcome is Success) {
                    originalConsumer(Result.success(true))
                } else if (outcome is Failure) {
                    val throwable = outcome.error as o4.v_2
                    val arguments: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
                    arguments.put("exceptionCode", ErrorCodes.authenticationExceptionCode(throwable))
                    if (throwable is o4.k_2) {
                        if (throwable.cause != null) {
                            arguments.put("error", throwable.cause.toString())
                        }
                    }
                    originalConsumer(Result.failure(PluginApi.wrapError(outcome.error as Exception, arguments)))
                }
            }
        }
    }

    /**
     * Passes at most one image per call to controller.sink. When no image is available, nothing
     * happens.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        val controller = target as z0_2
        try {
            // A null return means no image is ready, and the sink is then not called.
            val latestImage = reader.acquireLatestImage()
            if (latestImage != null) {
                controller.sink.onImage(latestImage)
            }
        } catch (error: IllegalStateException) {
            Logger.w(
                "ZslControlImpl",
                "Failed to acquire latest image IllegalStateException = ${error.message}",
            )
        }
    }
}
