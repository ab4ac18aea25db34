/*
 * Serializable holder of two private string fields, eid and name.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveHostEvaluation implements Serializable {

    private String eid;
    private String name;
}
