/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.valmerix.fca.ui.adapters;

public class RestrauantImageAdapter {
}
