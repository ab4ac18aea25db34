package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

/**
 * The answer to a live status change; callers only check that it came.
 */
public class LiveUpdateLiveStatus implements Serializable {
}
