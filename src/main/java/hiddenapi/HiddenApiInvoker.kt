/*
 * Lets this package name runtime.HiddenApiInvoker without an import.
 */
package hiddenapi

typealias HiddenApiInvoker = runtime.HiddenApiInvoker
