/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.norlevik.hdms.app.ui.common;

public class CommonEvent {
}
