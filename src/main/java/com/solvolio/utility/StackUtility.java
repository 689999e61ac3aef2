package com.solvolio.utility;

import java.util.Stack;

public final class StackUtility
{
    /**
     * Returns the top item of the stack or null.
     *
     * @param stack A stack.
     * @return The top item of the stack or null.
     */
    public static <T> T peekOrNull(Stack<T> stack)
    {
        // A null stack is treated like an empty one, so a null result cannot distinguish a missing
        // stack, an empty stack or a stored null element.
        if (stack == null || stack.isEmpty())
            return null;

        return stack.peek();
    }

    /**
     * Returns the top item of the stack and removes it if it is not empty. Or null otherwise.
     *
     * @param stack A stack.
     * @return The top item of the stack or null.
     */
    public static <T> T popOrNull(Stack<T> stack)
    {
        if (stack == null || stack.isEmpty())
            return null;

        return stack.pop();
    }

    public static <T> Stack<T> newStack()
    {
        return new Stack<>();
    }
}
