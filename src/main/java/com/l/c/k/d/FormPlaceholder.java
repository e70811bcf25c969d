/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.l.c.k.d;

public class FormPlaceholder {
}
