package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.audio.AudioRecorderActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The audio recorder, reached by adding content to an audio course in the course manager: idle,
 * recording, paused; the stand-in recorder makes no file, so saving hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AudioRecorderTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void recorderGoesThroughItsStates() throws Exception {
        Activity manager = StartPath.until(CourseRun.manager("柜面服务礼仪"), "添加内容");
        // the person allows the microphone and storage when asked
        shadowOf(manager.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity editor = StartPath.tap(manager, "添加内容");
        assertTrue(StartPath.visibleTexts(editor).contains("添加音频"));
        Activity recorder = StartPath.tap(editor, "录制");
        assertTrue(recorder instanceof AudioRecorderActivity);
        assertTrue(StartPath.visibleTexts(recorder).containsAll(List.of("未开始", "开始录制")));
        StartPath.tap(recorder, R.id.audio_recorder_record_icon);
        assertTrue(StartPath.visibleTexts(recorder).toString(), StartPath.visibleTexts(recorder).containsAll(List.of("正在录制", "录制中")));
        StartPath.tap(recorder, R.id.audio_recorder_record_icon);
        assertTrue(StartPath.visibleTexts(recorder).toString(), StartPath.visibleTexts(recorder).containsAll(List.of("暂停录制", "已暂停")));
        StartPath.tap(recorder, R.id.audio_recorder_save_icon);
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void continuingAfterBackBeforeRecordingStartsRecording() throws Exception {
        Activity manager = StartPath.until(CourseRun.manager("柜面服务礼仪"), "添加内容");
        shadowOf(manager.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity recorder = StartPath.tap(StartPath.tap(manager, "添加内容"), "录制");
        assertTrue(StartPath.visibleTexts(recorder).containsAll(List.of("未开始", "开始录制")));
        // back before any recording asks whether to give up; the person goes on recording
        StartPath.back(recorder);
        StartPath.tapDialog(recorder, "继续录制");
        assertTrue(StartPath.visibleTexts(recorder).toString(), StartPath.visibleTexts(recorder).containsAll(List.of("正在录制", "录制中")));
        // saving stops the recorder, which the app shares between its screens
        StartPath.tap(recorder, R.id.audio_recorder_save_icon);
    }
}
