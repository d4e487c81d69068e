package com.aldatra.data.remote

/**
 * Body of a failed call, for example {"error": "..."}.
 */
data class ErrorResponse(val error: String)
