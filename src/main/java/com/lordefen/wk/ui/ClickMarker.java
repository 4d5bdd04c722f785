/*
 * Declares an empty public interface with no methods.
 */
package com.lordefen.wk.ui;

public interface ClickMarker {
}
