package com.solvolio.utility.asyncwork;

/**
 * Subclass to represent a work unit that executes code on the background thread
 */
public abstract class AsyncWorkUnit<T> extends WorkUnit
{
    /**
     * Written by executeDoInBackground on a pool thread and read by executeOnPostExecute after the
     * completion message arrives.
     */
    private T m_result;

    protected void onPreExecute()
    {
    }

    protected abstract T doInBackground();

    protected void onPostExecute(T result)
    {
    }

    // for use by AsyncTaskRunner only
    public void executeOnPreExecute()
    {
        onPreExecute();
    }

    // for use by AsyncTaskRunner only
    public void executeDoInBackground()
    {
        m_result = doInBackground();
    }

    // for use by AsyncTaskRunner only
    public void executeOnPostExecute()
    {
        onPostExecute(m_result);
    }
}
