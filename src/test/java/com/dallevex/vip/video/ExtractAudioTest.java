/*
 * Tests AudioTrackExtractor.extractAudio against Robolectric's ShadowMediaExtractor, which serves
 * the tracks registered for a path instead of reading the file. Each test registers tracks for an
 * empty temporary file, extracts to another temporary path, and compares the written bytes with
 * the registered samples. The last test also drives ExtractAudioActivity through the ScreenSupport
 * helpers.
 */
package com.dallevex.vip.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.dallevex.vip.activity.ExtractAudioActivity;
import com.dallevex.vip.image.ScreenSupport;
import com.dallevex.vip.utils.AudioTrackExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExtractAudioTest extends ScreenSupport {

    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A "video" whose only track carries the (hidden, empty at run time) mime key. */
    private String video(byte[] samples, String mime) throws Exception {
        // The file only has to exist: the extractor's content comes from the shadow's registration
        // for this path.
        File file = folder.newFile("clip.mp4");
        MediaFormat format = new MediaFormat();
        // The mime type is set under both the blank key and the standard key.
        format.setString("", mime);
        format.setString(MediaFormat.KEY_MIME, mime);
        // The registration is keyed by the path, so an extractor opened with the same string sees
        // this track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, samples);
        return file.getPath();
    }

    @Test
    public void writesTheAudioTrackOfAVideo() throws Exception {
        byte[] samples = new byte[4096];
        // The cast wraps, so i = 200 becomes -56. This gives a varied 4096-byte pattern, so lost
        // or reordered bytes fail the comparison.
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        File out = new File(folder.getRoot(), "audio.m4a");
        assertTrue(AudioTrackExtractor.extractAudio(video(samples, MediaFormat.MIMETYPE_AUDIO_AAC), out.getPath()));
        // The output file must equal the samples byte for byte.
        assertArrayEquals(samples, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aVideoWithTwoAudioTracksGivesItsFirst() throws Exception {
        byte[] first = new byte[1024];
        Arrays.fill(first, (byte) 1);
        byte[] second = new byte[1024];
        Arrays.fill(second, (byte) 2);
        String path = video(first, MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat format = new MediaFormat();
        format.setString("", MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        // A second track is registered for the same path after the first. The expected output
        // holds only the first track's bytes, all 1.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, second);
        File out = new File(folder.getRoot(), "audio.m4a");
        assertTrue(AudioTrackExtractor.extractAudio(path, out.getPath()));
        assertArrayEquals(first, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void videoWithoutTracksWritesNothing() throws Exception {
        File file = folder.newFile("empty.mp4");
        File out = new File(folder.getRoot(), "none.m4a");
        // reset removes every registered track, so the empty file has none.
        ShadowMediaExtractor.reset();
        // With no track, extractAudio returns false and creates no output file.
        assertFalse(AudioTrackExtractor.extractAudio(file.getPath(), out.getPath()));
        assertFalse(out.exists());

        // On the screen, a file with no audio ends the loading.
        ExtractAudioActivity activity = start(ExtractAudioActivity.class);
        activity.binding.path.setText(file.getPath());
        // button2 starts extraction from the path field. The test expects the loading indicator to
        // close rather than stay open.
        activity.binding.button2.performClick();
        assertTrue(loadingClosed());
    }
}
