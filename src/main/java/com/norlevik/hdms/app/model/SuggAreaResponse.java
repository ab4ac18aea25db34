package com.norlevik.hdms.app.model;

/**
 * The suggestion-area response; no screen reads its fields yet.
 */
public class SuggAreaResponse {
}
