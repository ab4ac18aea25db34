package com.norlevik.hdms.app.model.home;

import java.io.Serializable;

/**
 * A home portlet's content; the screen that asks for it is not in this tree, so no field is read yet.
 */
public class HomePortlet implements Serializable {
}
