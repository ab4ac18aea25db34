package com.norlevik.hdms.app.ui.main.train.model;

import java.io.Serializable;

/**
 * 培训签到列表 (ApiManager.getTrainQiaodaoList); no caller reads its fields yet
 */
public class QiaoDaoListModel implements Serializable {
}
