package com.solvolio.utility.asyncwork;

/**
 * Subclass to represent a work unit that executes code on the thread that runs the {@link AsyncTaskRunner}. Use this for quick-executing work
 * units to avoid costly thread context switches.
 */
public abstract class SynchronousWorkUnit extends WorkUnit
{
    /**
     * Runs inside run() on the runner's thread and blocks further dispatch until it returns.
     */
    public abstract void execute();
}
