package unnamed

import io.nekohasekai.libbox.StringIterator

/** Package names of a connection owner, handed to libbox. */
class PackageList(private val names: List<String>) : StringIterator {
    private var index = 0

    override fun hasNext() = index < names.size

    override fun next(): String = names[index++]
}
