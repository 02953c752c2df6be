/*
 * IOException for a failed remote response, built from a response code with an optional message
 * and cause.
 */
package com.brivirel.am4.core.remote

import java.io.IOException

class ResponseException : IOException {

    constructor(code: Int)

    constructor(code: Int, message: String) : super(message)

    constructor(code: Int, message: String, cause: Exception) : super(message, cause)
}
