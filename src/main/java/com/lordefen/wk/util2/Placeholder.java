/*
 * Declares an empty package-private class with no members.
 */
package com.lordefen.wk.util2;

class Placeholder {}
