package com.solvolio.data.network.ordersservice;

/**
 * Hilt-generated marker for the orders service module.
 */
public final class HiltWrapper_OrdersServiceModule
{
}
