/*
 * Reads the tables invalidated since the last check, or brings the database triggers in line with
 * which tables are observed, chosen by kind. Kind 1 opens an immediate transaction and runs a kind
 * 0 instance inside it to do the read, and every kind other than 0 and 1 performs the trigger
 * sync.
 */
package unnamed

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock

class InvalidationTrackerSuspendLambda(
	private val owner: TableInvalidationTracker,
	private val kind: Int
) : suspend (Any?) -> Any? {

	override suspend fun invoke(arg: Any?): Any? {
		when (kind) {
			0 -> {
				// Runs inside the immediate transaction opened by kind 1.
				return TableInvalidationTracker.readInvalidatedTables(owner, arg as SqlTransaction)
			}
			1 -> {
				val connection = arg as SqlConnection
				if (connection.inTransaction()) {
					// An open transaction on this connection yields no tables instead of starting
					// a nested one.
					return emptySet<Any?>()
				}
				return try {
					connection.withTransaction(
						TransactionType.IMMEDIATE,
						InvalidationTrackerSuspendLambda(owner, 0)
					) as Set<*>
				}
				catch (e: SQLException) {
					// A failed read reports no invalidated tables rather than throwing.
					emptySet<Any?>()
				}
			}
			else -> {
				val connection = arg as SqlConnection
				if (!connection.inTransaction()) {
					val states = owner.tableStates
					val observerCounts = states.observerCounts as LongArray
					val lock = states.lock as ReentrantLock
					lock.lock()
					val operations: Array<TriggerOperation>? = try {
						// needsSync is read and cleared under the same lock, so only one caller
						// builds operations for each request.
						if (!states.needsSync) {
							null
						} else {
							states.needsSync = false
							var hasChanges = false
							// A table needs triggers while it has observers; only changed tables get an operation.
							val changes = Array(observerCounts.size) { i ->
								val observed = observerCounts[i] > 0L
								val triggerStates = states.triggerStates as BooleanArray
								if (observed != triggerStates[i]) {
									triggerStates[i] = observed
									hasChanges = true
									if (observed) TriggerOperation.ADD else TriggerOperation.REMOVE
								} else {
									TriggerOperation.NO_OP
								}
							}
							if (hasChanges) changes else null
						}
					}
					finally {
						lock.unlock()
					}
					if (operations != null) {
						connection.withTransaction(
							TransactionType.IMMEDIATE,
							SyncTriggersLambda(operations, owner, connection, null)
						)
					}
				}
				return Unit
			}
		}
	}
}
