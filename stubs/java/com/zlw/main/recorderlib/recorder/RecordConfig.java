/* Stand-in for the unserved ZlwAudioRecorder library: recording format, sample rate and encoding. */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    /**
     * Only WAV here; the library's enum also offers MP3 and PCM.
     */
    public enum RecordFormat {
        WAV
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate;
    private int encodingConfig;
    private String recordDir;

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }
}
