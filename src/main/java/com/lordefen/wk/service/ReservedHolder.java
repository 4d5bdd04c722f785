/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.lordefen.wk.service;

class ReservedHolder {

}
