/*
 * Runs three suspendable jobs as one state machine, with the kind set by the constructor deciding
 * which job runs. Kind 0 reads the stored data and its version into caller-owned holders, and on
 * corruption it rewrites the data to obtain a version. Kind 1 applies a transform to the current
 * snapshot and writes the result back only when it differs. Kind 2 serializes a value into a file
 * and syncs it. Each invokeSuspend call resumes at the step recorded in label, and saved keeps
 * what is needed after a suspension, so label must be set before every suspending call.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Suspend lambda used for reading, updating and writing stored data; [kind] selects the body.
 */
class DataStoreCoroutine : SuspendLambdaBase, UnaryFunction {
    /**
     * Resume point of the state machine: 0 means not started, and each later value means "continue
     * just after the matching suspending call".
     */
    var label: Int = 0
    /**
     * Keeps the holder, snapshot, written value or stream that the next step needs once a
     * suspended call resumes.
     */
    var saved: Any? = null
    /**
     * The constructors set it to 0, 1 or 2; any value other than 0 or 1 takes the file-writing
     * path.
     */
    val kind: Int
    /**
     * The store for kinds 0 and 1, and the FileStorageWriter for kind 2.
     */
    val owner: Any?
    var auxiliary: Any? = null
    /**
     * The version holder for kind 0, the transform for kind 1, and the value to serialize for kind
     * 2.
     */
    val payload: Any?

    constructor(writer: FileStorageWriter, payload: Any?, completion: CoroutineContinuation) : super(1, completion) {
        kind = 2
        owner = writer
        this.payload = payload
    }

    constructor(
        store: DataStoreCore,
        context: ExecutionContext,
        transform: BinaryFunction,
        completion: CoroutineContinuation
    ) : super(1, completion) {
        kind = 1
        owner = store
        auxiliary = context
        payload = transform
    }

    /**
     * Results are not returned here: they are placed into dataRef and versionRef, which the caller
     * reads once the coroutine completes.
     */
    constructor(
        dataRef: ObjectHolder,
        store: DataStoreCore,
        versionRef: IntHolder,
        completion: CoroutineContinuation
    ) : super(1, completion) {
        kind = 0
        auxiliary = dataRef
        owner = store
        payload = versionRef
    }

    /**
     * Builds a new instance from the same captured arguments with a fresh completion, so every run
     * starts at label 0 without state left over from an earlier run.
     */
    override fun create(completion: CoroutineContinuation): CoroutineContinuation {
        return when (kind) {
            0 -> DataStoreCoroutine(auxiliary as ObjectHolder, owner as DataStoreCore, payload as IntHolder, completion)
            1 -> DataStoreCoroutine(owner as DataStoreCore, auxiliary as ExecutionContext, payload as BinaryFunction, completion)
            else -> DataStoreCoroutine(owner as FileStorageWriter, payload, completion)
        }
    }

    /**
     * All three branches do the same thing: p1 is the completion, and the new instance runs from
     * its first step.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val completion = p1 as CoroutineContinuation
        return when (kind) {
            0 -> (create(completion) as DataStoreCoroutine).invokeSuspend(unit)
            1 -> (create(completion) as DataStoreCoroutine).invokeSuspend(unit)
            else -> (create(completion) as DataStoreCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Returns the final value when the work finishes, or the COROUTINE_SUSPENDED marker when a
     * callee suspends; on resumption, result carries the callee's outcome, and that outcome is
     * checked for failure before it is used.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any = UnitValue.INSTANCE
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val versionRef = payload as IntHolder
                val dataRef = auxiliary as ObjectHolder
                val store = owner as DataStoreCore
                val state = label
                var value = result
                if (state != 0 && state != 1 && state != 2) {
                    // Label 3 means the recovery write has finished: its result is the new version
                    // number, which goes into versionRef.
                    if (state == 3) {
                        val target = saved as IntHolder
                        ResultChecks.throwOnFailure(value)
                        target.value = (value as Number).toInt()
                        return unit
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    ResultChecks.throwOnFailure(value)
                }
                // Resuming at label 1 or 2 also passes through this try block, so a
                // CorruptionException delivered as the failure of the read or the version call is
                // caught just like a thrown one.
                try {
                    val versionTarget: IntHolder
                    if (state == 2) {
                        versionTarget = saved as IntHolder
                        ResultChecks.throwOnFailure(value)
                    } else {
                        val dataTarget: ObjectHolder
                        if (state == 1) {
                            dataTarget = saved as ObjectHolder
                            ResultChecks.throwOnFailure(value)
                        } else {
                            saved = dataRef
                            label = 1
                            value = store.readFromStorage(this)
                            if (value === suspended) return suspended
                            dataTarget = dataRef
                        }
                        dataTarget.value = value
                        // The version is requested only after the read data has been stored into
                        // dataRef.
                        val coordinator = store.getCoordinator()
                        saved = versionRef
                        label = 2
                        value = coordinator.getVersion(this)
                        if (value === suspended) return suspended
                        versionTarget = versionRef
                    }
                    versionTarget.value = (value as Number).toInt()
                    return unit
                } catch (e: CorruptionException) {
                    // On corruption the current data is written again and its version is used.
                }
                // If the read itself failed, dataRef.value is still whatever the caller placed in
                // it, and that value is what gets written.
                val current = dataRef.value
                saved = versionRef
                label = 3
                value = store.writeData(current, true, this)
                if (value !== suspended) {
                    versionRef.value = (value as Number).toInt()
                    return unit
                }
                return suspended
            }
            1 -> {
                val store = owner as DataStoreCore
                val state = label
                var value = result
                val snapshot: DataSnapshot
                // Label 2 means the transform has returned; the snapshot it ran against is
                // restored from saved.
                if (state == 2) {
                    snapshot = saved as DataSnapshot
                    ResultChecks.throwOnFailure(value)
                } else {
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 3) {
                                val written = saved
                                ResultChecks.throwOnFailure(value)
                                return written
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(value)
                    } else {
                        ResultChecks.throwOnFailure(value)
                        label = 1
                        value = DataStoreCore.readState(store, true, this)
                        if (value === suspended) return suspended
                    }
                    // The transform runs in the given execution context, and the snapshot is kept
                    // in saved so the checks below can compare against it after resumption.
                    snapshot = value as DataSnapshot
                    val context = auxiliary as ExecutionContext
                    val block = SuspendBlock(payload as BinaryFunction, snapshot, null, 11)
                    saved = snapshot
                    label = 2
                    value = CoroutineBuilders.withContext(context, block, this)
                    if (value === suspended) return suspended
                }
                val stored = snapshot.value
                // A null value counts as hash 0. If the current hash no longer matches the hash
                // recorded in the snapshot, the object read earlier was changed in place, and the
                // call fails instead of writing.
                if ((stored?.hashCode() ?: 0) == snapshot.valueHash) {
                    // Writes happen only for a result that is not equal to the old value. Example:
                    // old value "a" and a transform returning "a" returns at once; a transform
                    // returning "b" sets label 3, writes "b", and after resuming returns the saved
                    // "b".
                    if (!ObjectChecks.areEqual(snapshot.value, value)) {
                        saved = value
                        label = 3
                        if (store.writeData(value, true, this) === suspended) return suspended
                    }
                    return value
                }
                Errors.illegalState("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                return null
            }
            else -> {
                val writer = owner as FileStorageWriter
                val file: File = writer.file
                val state = label
                // This path has only two steps, so any label other than 0 or 1 is invalid.
                if (state != 0 && state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    val stream: FileOutputStream
                    val closeable: FileOutputStream
                    // Label 1 resumes after serialization: the stream is restored from auxiliary
                    // and saved, and a failed result closes the stream before it is rethrown.
                    if (state == 1) {
                        stream = auxiliary as FileOutputStream
                        closeable = saved as FileOutputStream
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            Closeables.closeFinally(closeable, e)
                            throw e
                        }
                    } else {
                        // Opening a FileOutputStream on a File creates the file or truncates an
                        // existing one, so the new bytes replace the old contents.
                        stream = FileOutputStream(file)
                        try {
                            val serializer = writer.serializer
                            val wrapper = StreamWrapper(stream)
                            // The stream is stored in both fields before writeTo, so a resumed
                            // step can find it and close it.
                            saved = stream
                            auxiliary = stream
                            label = 1
                            serializer.writeTo(payload, wrapper)
                        } catch (e: Throwable) {
                            Closeables.closeFinally(stream, e)
                            throw e
                        }
                        if (unit === suspended) return suspended
                        closeable = stream
                    }
                    try {
                        // Syncing the descriptor forces the written bytes to the storage device
                        // before the stream is closed.
                        stream.fd.sync()
                    } catch (e: Throwable) {
                        Closeables.closeFinally(closeable, e)
                        throw e
                    }
                    // Passing null closes the stream normally, since no failure is pending.
                    Closeables.closeFinally(closeable, null)
                    return unit
                } catch (e: FileNotFoundException) {
                    // A failure to open the file is rethrown through StorageErrors with the path
                    // of the file's parent directory.
                    throw StorageErrors.fileNotFound(file.parent, e)
                }
            }
        }
    }
}
