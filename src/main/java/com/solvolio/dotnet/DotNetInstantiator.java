/*
 * Creates objects by class name through a subclass's doInstantiate, using a process-wide instance
 * located by reflection and a per-class cache of singletons.
 */
package com.solvolio.dotnet;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates managed .NET objects.
 */
@Keep
public abstract class DotNetInstantiator
{
    private static DotNetInstantiator s_instance;

    private static Map<Class, Object> s_singletons = new HashMap<>();

    public static DotNetInstantiator getInstance()
    {
        // If loading fails, the stack trace is printed and null is returned, and the next call
        // tries again.
        if (s_instance == null)
        {
            try
            {
                // Class.newInstance needs an accessible no-argument constructor on the named
                // class.
                s_instance = (DotNetInstantiator) Class.forName("lansavio.readerapp.android.core.Instantiator").newInstance();
            }
            catch (InstantiationException | ClassNotFoundException | IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }

        return s_instance;
    }

    public <T> T instantiate(Class<T> clazz)
    {
        // The bare null reaches the varargs as a null array, so doInstantiate gets args == null
        // rather than an empty array.
        return instantiate(clazz, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T instantiate(Class<T> clazz, Object... args)
    {
        // getCanonicalName uses dots for nested classes, e.g. Outer.Inner rather than Outer$Inner,
        // and returns null for anonymous or local classes.
        String className = clazz.getCanonicalName();
        return (T) doInstantiate(className, args);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getSingleton(Class<T> clazz, Object... args)
    {
        Object singleton = s_singletons.get(clazz);
        // The arguments matter only on the first call for a class; later calls return the cached
        // object and ignore them.
        if (singleton == null)
        {
            singleton = instantiate(clazz, args);
            s_singletons.put(clazz, singleton);
        }

        return (T) singleton;
    }

    protected abstract Object doInstantiate(String className, Object... args);
}
