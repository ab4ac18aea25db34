package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 人员搜索结果 (ApiManager.searchPerson); no caller reads its fields yet
 */
public class SearchPerson implements Serializable {
}
