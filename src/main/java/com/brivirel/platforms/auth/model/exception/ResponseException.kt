/*
 * IOException for failed responses; every constructor takes a code but passes on only message and
 * cause.
 */
package com.brivirel.platforms.auth.model.exception

import java.io.IOException

class ResponseException : IOException {
	constructor(code: Int) : super()
	constructor(code: Int, message : String) : super(message)
	constructor(code: Int, message : String, cause : Exception) : super(message, cause)
}
