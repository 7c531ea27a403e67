/*
 * Converts a raw PCM recording file into a WAV file or an AMR file, each in one synchronous pass.
 * The constructor only sets the chunk size that the WAV copy reads with. The WAV path writes a
 * fixed 44-byte header and then copies the PCM bytes unchanged. The AMR path splits the input into
 * 320-byte frames, encodes each through the static AmrEncoder, and writes the frames after a fixed
 * header. Each conversion reports its output path through its callback only when it finishes
 * without an exception; failures are printed and the callback is skipped.
 */
package com.beldabex.translate.home;

import android.media.AudioRecord;
import android.util.Log;

import io.kvh.media.amr.AmrEncoder;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PcmConverter {
    /**
     * Header bytes written once at the start of every AMR file, before the first encoded frame.
     */
    private static byte[] AMR_HEADER = {0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
    private int sampleRate, bitDepth, bufferSize;

    PcmConverter(int sampleRate, int bitDepth, int channel) {
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        // This result is used only as the size of the chunk buffer in pcmToWav, so it changes how
        // many bytes each copy step moves, not the output.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, bitDepth, channel);
    }

    /**
     * Writes a 44-byte little-endian RIFF/WAVE header. Each multi-byte field is stored low byte
     * first by shifting right 8, 16 and 24 bits and masking with 0xff. The sample size is fixed at
     * 16 bits, so the block size is channels * 2.
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt ' 块
        header[12] = 'f';// 'fmt ' 块标识
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16;// 4 bytes: 块长度
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;// format = 1，PCM 编码
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff);// 每秒样本数
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff);// 传输速率
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        header[32] = (byte) (channels * 16 / 8);// 块大小 = 通道数 * 每样本数据位数 / 8
        header[33] = 0;
        header[34] = 16;// 每样本数据位数
        header[35] = 0;
        // 'data' 块
        header[36] = 'd';// data 标识
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * 把pcm转为wav文件
     *
     * @param pcmPath pcm录音文件路径
     * @param wavPath wav输出文件路径
     */
    public void pcmToWav(String pcmPath, String wavPath, WavCallback callback) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen;
        long totalDataLen;
        // The header declares 8000 Hz and one channel, with a byte rate of 8000 * 1 * 16 / 8 = 16000
        // bytes per second.
        long longSampleRate = 8000;
        int channels = 1;
        long byteRate = longSampleRate * channels * 16 / 8;
        byte[] data = new byte[bufferSize];
        try {
            in = new FileInputStream(pcmPath);
            // The file size is read before copying, so the header sizes cover the whole input; at
            // the declared 16000 bytes per second, a 32000-byte input is declared as two seconds
            // long.
            totalAudioLen = in.getChannel().size();
            java.io.BufferedInputStream streamReader = new java.io.BufferedInputStream(in);
            //由于不包括RIFF和WAV
            totalDataLen = totalAudioLen + 36;
            out = new FileOutputStream(wavPath);
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate,
                    channels, byteRate);
            int read;
            // Bytes are copied unchanged in chunks of bufferSize and flushed after each chunk;
            // only the count actually read is written, since the last chunk may be shorter.
            while ((read = streamReader.read(data)) != -1) {
                out.write(data, 0, read);
                out.flush();
            }
            Log.e("PcmToWavUtil", "pcmToWav: 停止处理");
            streamReader.close();
            out.close();
            // The callback runs only after both streams are closed, so the WAV file is complete
            // when the path is reported.
            if (callback != null) {
                callback.onWavDone(wavPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed again here so they are released when an IOException skips the
            // explicit closes; closing an already closed file stream does nothing.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 把pcm转为amr
     *
     * @param pcmPath pcm录音文件路径
     * @param amrPath amr输出文件路径
     */
    public void pcmToAmr(String pcmPath, String amrPath, AmrCallback callback) {
        FileInputStream in = null;
        FileOutputStream out = null;
        // Records whether AmrEncoder.init ran, so exit in finally is called only for an encoder
        // that was started.
        boolean encoderStarted = false;
        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(amrPath);
            AmrEncoder.init(0);
            encoderStarted = true;
            // All frames are held in memory before encoding starts, so memory use grows with the
            // length of the input.
            List<short[]> mSamples = new ArrayList<>();
            out.write(AMR_HEADER);
            // Each frame is 320 bytes, read as 160 little-endian 16-bit samples, which is the
            // block handed to one encode call.
            byte[] buf = new byte[320];
            int n;
            while ((n = in.read(buf, 0, buf.length)) > 0) {
                // A short final read is padded with zeros to a full frame. A 1000-byte input is
                // read as 320, 320, 320 and 40 bytes, giving four frames, the last with 280 zero
                // bytes.
                if (n < buf.length) {
                    Arrays.fill(buf, n, buf.length, (byte) 0);
                }
                short[] shorts = new short[160];
                ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
                mSamples.add(shorts);
            }
            for (int i = 0; i < mSamples.size(); i++) {
                // The output buffer holds 320 bytes, twice the sample count. encode returns the
                // number of bytes it wrote, and only a positive count is copied out and written.
                byte[] bytes = new byte[mSamples.get(i).length * 2];
                int amrSize = AmrEncoder.encode(
                        AmrEncoder.Mode.MR515.ordinal(),
                        mSamples.get(i),
                        bytes);
                if (amrSize > 0) {
                    byte[] frame = new byte[amrSize];
                    System.arraycopy(bytes, 0, frame, 0, amrSize);
                    out.write(frame, 0, amrSize);
                }
            }
            out.close();
            in.close();
            Log.e("PcmToWavUtil", "pcmToWav: amr生成完毕");
            if (callback != null) {
                callback.onAmrDone(amrPath);
            }
        } catch (Exception e) {
            // Any exception, including one from the encoder, is printed and the callback is
            // skipped.
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (encoderStarted) {
                AmrEncoder.exit();
            }
        }
    }

    /**
     * Closes the stream if there is one and ignores a failure to close, so cleanup in finally
     * never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Receives the output path once pcmToWav has finished.
     */
    public interface WavCallback{
        void onWavDone(String wavPath);
    }

    public interface AmrCallback{
        void onAmrDone(String amrPath);
    }
}
