/*
 * Creates the Retrofit service for the workflow task endpoints. It uses JSON through kotlinx
 * serialization and RxJava 3 return types, over an OkHttp client whose single interceptor rewrites
 * versioned paths.
 */
package workflow.network

import api.ApiVersion
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Builds the workflow API on [baseUrl]; each route's [ApiVersion] goes in front of its path. */
internal fun workflowTaskApi(baseUrl: String, json: Json): WorkflowTaskApi {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // Retrofit tags each request with its Invocation, which gives the interface method and so
        // its ApiVersion annotation; routes without the annotation pass through unchanged.
        val version = request.tag(Invocation::class.java)?.method()?.getAnnotation(ApiVersion::class.java)?.version
        // The version goes before the whole encoded path, including any base path: version v2 with
        // path /tasks gives /v2/tasks.
        chain.proceed(if (version == null) request else request.newBuilder()
            .url(request.url.newBuilder().encodedPath("/" + version + request.url.encodedPath).build()).build())
    }.build()
    return Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build().create(WorkflowTaskApi::class.java)
}
