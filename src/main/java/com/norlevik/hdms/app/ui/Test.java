/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlevik.hdms.app.ui;

public class Test {}
