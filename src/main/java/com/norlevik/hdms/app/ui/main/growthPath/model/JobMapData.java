package com.norlevik.hdms.app.ui.main.growthPath.model;

import java.io.Serializable;

/**
 * 岗位地图 条目 of JobMap.data; no caller reads its fields yet
 */
public class JobMapData implements Serializable {
}
