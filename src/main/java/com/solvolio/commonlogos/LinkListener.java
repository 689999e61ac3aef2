package com.solvolio.commonlogos;

/**
 * An interface by which a fragment can act as a listener for link clicks.
 */
public interface LinkListener
{

}
