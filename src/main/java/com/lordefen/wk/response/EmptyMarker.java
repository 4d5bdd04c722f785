/*
 * Declares a package-private class with no fields or methods, so only this package can see it.
 */
package com.lordefen.wk.response;

class EmptyMarker {
}
