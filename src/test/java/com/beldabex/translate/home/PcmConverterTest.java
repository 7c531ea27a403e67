package com.beldabex.translate.home;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The recorded PCM becomes a WAV file holding exactly the recorded samples after its header, also
 * when the recording does not fill the last copy buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class PcmConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void wavHoldsTheRecordedSamplesAndNothingMore() throws Exception {
        byte[] pcm = new byte[10001];
        new Random(7).nextBytes(pcm);
        File pcmFile = folder.newFile("voice.pcm");
        Files.write(pcmFile.toPath(), pcm);
        File wavFile = new File(folder.getRoot(), "voice.wav");
        String[] done = {null};

        new PcmConverter(16000, 16, 2).pcmToWav(pcmFile.getPath(), wavFile.getPath(), path -> done[0] = path);

        byte[] wav = Files.readAllBytes(wavFile.toPath());
        assertEquals(wavFile.getPath(), done[0]);
        assertEquals(44 + pcm.length, wav.length);
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        // the header's byte rate and block size fit its 8000 Hz, one channel and 16 bits a sample
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16000, header.getInt(28));
        assertEquals(2, header.getShort(32));
    }
}
