/*
 * Exception visible only inside this module, carrying just a message.
 */
package com.brinefen.app.data.source.singbox

internal class ConfigUnavailableException(message: String) : Exception(message)
