/*
 * Peeks this.reader's next token byte to read true, false or null, or passes the reader parameter
 * to staticConstructor; other tokens fail.
 */
package unnamed

suspend fun JsonElementAdapter.readElement(reader: JsonValue?): JsonElement? {
    return when (this.reader.peek()) {
        0x01.toByte() -> primitiveElement(true)
        0x00.toByte() -> primitiveElement(false)
        0x08.toByte() -> readNullCoroutine()
        0x06.toByte() -> staticConstructor(reader)
        else -> this.reader.fail("Can't begin reading element, unexpected token")
    }
}
