package com.norlevik.hdms.app.ui.main.train.model;

import java.io.Serializable;

/**
 * 培训作业 of TrainDetail.homeworkTemps; no caller reads its fields yet
 */
public class Homework implements Serializable {
}
