/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lordefen.wk.json;

class ReservedHolder {
}
