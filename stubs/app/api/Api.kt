// Stands in for retrofit2's await() callback types (Callback, Call, Response, Invocation, HttpException, OptionalConverter) under made-up names.
package api

import java.lang.reflect.Method

interface ApiCall {
    fun request(): ApiRequest
}

class ApiRequest(@JvmField val tags: Any?)

class ApiResult(@JvmField val raw: okhttp3.Response, @JvmField val body: Any?)

class CallInvocation(@JvmField val method: Method)

class ApiException(@JvmField val response: ApiResult) : RuntimeException("HTTP " + response.raw.code)

interface ApiCallback {
    fun onResponse(call: ApiCall, response: ApiResult)

    fun onFailure(call: ApiCall, error: Throwable)
}

interface ResponseConverter {
    fun lookupOptional(typeMarker: Any): Any
}
