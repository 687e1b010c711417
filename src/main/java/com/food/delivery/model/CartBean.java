package com.food.delivery.model;

/**
 * The server-side cart; no field of it is read.
 */
public class CartBean {
}
