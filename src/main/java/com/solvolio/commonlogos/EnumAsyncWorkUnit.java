package com.solvolio.commonlogos;

import com.solvolio.utility.asyncwork.AsyncWorkUnit;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;

import java.util.EnumSet;

/**
 * An extension of {@link AsyncWorkUnit} that has an associated "kind" - an enumerated value
 * expected to provide a quick understanding of what the work is.
 *
 * <p>This enum can then be used as a filter in work searches of an {@link QueuedAsyncTaskRunner}.
 *
 * @param <K> the enum identifying the work unit kind
 */
abstract public class EnumAsyncWorkUnit<T, K extends Enum<K>> extends AsyncWorkUnit<T> {
    private final K m_kind;

    /**
     * Cancelled units do not count as pending here.
     */
    public static <K extends Enum<K>> boolean hasPendingUncancelledWork(
            QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, K>> taskRunner, EnumSet<K> kinds) {
        return hasPendingWork(taskRunner, kinds, true);
    }

    /**
     * With noCancelled false, cancelled units count too. An empty kinds set always gives false.
     */
    public static <K extends Enum<K>> boolean hasPendingWork(
            QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, K>> taskRunner,
            EnumSet<K> kinds,
            boolean noCancelled) {
        for (EnumAsyncWorkUnit<?, K> work : taskRunner.getCurrentAndQueuedWork()) {
            if (kinds.contains(work.getKind()) && (!noCancelled || !work.getWorkState().isCancelled())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Covers the running unit as well as queued ones; null entries are skipped.
     */
    public static <K extends Enum<K>> void cancelWork(
            QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, K>> taskRunner, EnumSet<K> kinds) {
        for (EnumAsyncWorkUnit<?, K> work : taskRunner.getCurrentAndQueuedWork()) {
            if (work != null && kinds.contains(work.getKind())) {
                work.getWorkState().cancel();
            }
        }
    }

    /**
     * Only queued units are cancelled, so running work of these kinds is left alone.
     */
    public static <K extends Enum<K>> void cancelPendingWork(
            QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, K>> taskRunner, EnumSet<K> kinds) {
        for (EnumAsyncWorkUnit<?, K> work : taskRunner.getQueuedWork()) {
            if (kinds.contains(work.getKind())) {
                work.getWorkState().cancel();
            }
        }
    }

    public EnumAsyncWorkUnit(K kind) {
        m_kind = kind;
    }

    public K getKind() {
        return m_kind;
    }

    @Override
    public String toString() {
        // The hash code tells apart units of the same kind, for example "KIND (123)".
        return m_kind.name() + " (" + hashCode() + ")";
    }
}
