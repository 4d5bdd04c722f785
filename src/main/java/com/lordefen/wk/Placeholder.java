/*
 * Empty package-private class with no members.
 */
package com.lordefen.wk;

class Placeholder {
}
