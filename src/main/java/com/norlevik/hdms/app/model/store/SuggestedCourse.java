package com.norlevik.hdms.app.model.store;

import java.io.Serializable;

/**
 * A suggested course; no screen reads the suggestion list yet.
 */
public class SuggestedCourse implements Serializable {
}
