package com.solvolio.data.infrastructure

/**
 * Constant names are the request methods as OkHttp reports them, so valueOf(request.method) works;
 * value is the method as sent.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    HEAD("HEAD"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    DELETE("DELETE"),
}
