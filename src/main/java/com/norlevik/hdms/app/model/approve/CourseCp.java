package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

/**
 * The course certificate plan a certificate belongs to; carried along, no field read yet.
 */
public class CourseCp implements Serializable {
}
