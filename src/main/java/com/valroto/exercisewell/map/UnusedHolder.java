/*
 * Declares an empty class with no fields or methods.
 */
package com.valroto.exercisewell.map;

class UnusedHolder {
}
