package recorder;

import android.media.MediaRecorder;

import java.io.File;

/** Records the microphone into outputFile, so that the sound level can be read while it runs. */
public class AudioRecorder {
    public boolean recording;
    public MediaRecorder recorder;
    public File outputFile;

    /** False when there is no output file or the recorder cannot start. */
    public boolean start() {
        if (outputFile == null) {
            return false;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return false;
        }
    }

    public void stop() {
        if (recorder != null) {
            if (recording) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }
}
