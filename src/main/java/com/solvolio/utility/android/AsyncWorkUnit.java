/*
 * Base for units that AsyncTaskRunner runs in three steps: pre-execute and post-execute on the
 * runner's side, and doInBackground on a pool thread, with m_result carrying the value between
 * them.
 */
package com.solvolio.utility.android;

import com.solvolio.utility.asyncwork.WorkUnit;

public abstract class AsyncWorkUnit<T> extends WorkUnit
{
    private T m_result;

    protected void onPreExecute()
    {
        
    }
    
    protected abstract T doInBackground();
    
    protected void onPostExecute(T result)
    {
        
    }
    
    public void executeOnPreExecute()
    {
        onPreExecute();
    }

    public void executeDoInBackground()
    {
        m_result = doInBackground();
    }
    
    public void executeOnPostExecute()
    {
        onPostExecute(m_result);
    }
}
