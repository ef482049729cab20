package app.automation

import app.callback2.RequestCallback

/**
 * Receives the outcome of an automation request.
 */
interface RequestResultSink : RequestCallback
