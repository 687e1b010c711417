/*
 * Empty interface that declares no methods or constants.
 */
package com.valmerix.fca.data;

public interface BaseManagerInterface {

}
