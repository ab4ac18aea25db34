/*
 * Adds nothing; it reuses History's id string and modification time under its own type.
 */
package com.norlevik.hdms.app.model.course;

public class ProviderHistory extends History {
}
