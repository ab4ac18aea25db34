package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

/**
 * One sign-in of a phase; the sign-in screen only counts them.
 */
public class QianDao2 implements Serializable {
}
