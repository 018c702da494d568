/*
 * Lets this package name runtime.HiddenApiInvoker without an import.
 */
package ipc

typealias HiddenApiInvoker = runtime.HiddenApiInvoker
