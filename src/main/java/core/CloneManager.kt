/*
 * Makes CloneManager in package core an alias for clone.CloneManager.
 */
package core

typealias CloneManager = clone.CloneManager
