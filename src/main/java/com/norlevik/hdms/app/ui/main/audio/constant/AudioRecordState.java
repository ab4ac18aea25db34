package com.norlevik.hdms.app.ui.main.audio.constant;

/**
 * Record states are consecutive ints from 10 up to 14, so the order of declaration fixes each
 * value.
 */
public interface AudioRecordState
{
    int Idle = 10;;//闲置
    int Recording = Idle + 1;;//录音中
    int Pause = Recording + 1;//暂停
    int Stop = Pause + 1;//停止
    int Complete = Stop + 1;//录音完成
}
