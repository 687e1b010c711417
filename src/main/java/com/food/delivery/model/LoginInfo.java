/*
 * Empty class with no fields or methods, so instances hold no state.
 */
package com.food.delivery.model;

public class LoginInfo {
}
