package com.norlevik.hdms.app.model;

/**
 * A customer-service ticket; no screen reads its fields yet.
 */
public class Service {
}
