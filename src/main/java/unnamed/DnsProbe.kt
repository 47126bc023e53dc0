package unnamed

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Checks that a local DNS resolver answers. */
interface DnsProbe {
    /** Suspends until a query to 127.0.0.1:[port] gets an answer; false when the port cannot be queried. */
    suspend fun waitForResolver(port: Int): Boolean
}

/** Sends a plain UDP DNS query (A record) to the local resolver, once every 200 ms. */
class DnsProbeImpl : DnsProbe {

    override suspend fun waitForResolver(port: Int): Boolean = withContext(Dispatchers.IO) {
        if (port !in 1..65535) return@withContext false
        while (true) {
            if (query(port)) return@withContext true
            delay(200)
        }
        @Suppress("UNREACHABLE_CODE")
        false
    }

    private fun query(port: Int): Boolean = runCatching {
        val message = ByteArrayOutputStream()
        DataOutputStream(message).apply {
            writeShort(0x1234); writeShort(0x0100); writeShort(1); writeShort(0); writeShort(0); writeShort(0)
            PROBE_NAME.split('.').forEach { writeByte(it.length); writeBytes(it) }
            writeByte(0); writeShort(1); writeShort(1)
        }
        val bytes = message.toByteArray()
        DatagramSocket().use { socket ->
            socket.soTimeout = 1000
            socket.send(DatagramPacket(bytes, bytes.size, InetAddress.getLoopbackAddress(), port))
            val answer = DatagramPacket(ByteArray(512), 512)
            socket.receive(answer)
            answer.length >= 12 && answer.data[0] == 0x12.toByte() && answer.data[1] == 0x34.toByte() &&
                (answer.data[3].toInt() and 0x0F) != 2
        }
    }.getOrDefault(false)

    companion object {
        /** Any name works: the probe only checks that the resolver answers. */
        const val PROBE_NAME = "localhost"
    }
}
