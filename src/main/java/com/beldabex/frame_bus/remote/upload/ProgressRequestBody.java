/*
 * Wraps another OkHttp RequestBody so that each chunk it writes is reported to a ProgressListener.
 * writeTo puts a ForwardingSink around the outgoing sink and has the delegate write through it.
 * Length and media type come straight from the delegate.
 */
package com.beldabex.frame_bus.remote.upload;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    private RequestBody delegate;
    protected ProgressListener listener;
    private BufferedSink sink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer buffer, long byteCount) throws IOException {
                // Forwards the chunk first, then caches the total on the first call; an unknown
                // length of -1 is kept, and a total of 0 is read again on every call. The listener
                // gets only this chunk's byteCount, not a running sum, with 0 as the speed.
                super.write(buffer, byteCount);
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                try {
                    // Each chunk waits 10 ms before it is reported; an interrupt ends the wait
                    // early and restores the thread's interrupt flag.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                listener.onProgress(totalBytes, byteCount, 0);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapped sink is built anew on every writeTo call, around the sink passed in.
        this.sink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(this.sink);
        // Okio.buffer holds bytes until flushed, so without this the tail of the body would never
        // reach the real sink.
        this.sink.flush();
    }

    public interface ProgressListener {
        /**
         * @param totalBytes     总字节长度
         * @param byteCounts     本次写入的字节长度
         * @param speedPerSecond 每秒的速度
         */
        void onProgress(long totalBytes, long byteCounts, int speedPerSecond);
    }
}
