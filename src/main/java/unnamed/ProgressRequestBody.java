/*
 * Wraps another u3065 and forwards び() and Ѥ() to it. On ᣤ() it writes the wrapped body through a
 * counting sink, which posts progress to a ProgressHandler built from the listener. Without a
 * listener the write still happens, but nothing is reported.
 */
package unnamed;

import com.meizu.cloud.pushsdk.b.c.u3065;
import com.meizu.cloud.pushsdk.b.f.a;
import com.meizu.cloud.pushsdk.b.g.u158f;

import java.io.IOException;

public class ProgressRequestBody extends u3065 {
    // 实际的待包装请求体
    private final u3065 delegate;
    private ProgressHandler progressHandler;
    private com.meizu.cloud.pushsdk.b.g.u6a8 bufferedSink;

    public ProgressRequestBody(u3065 requestBody, ProgressListener listener) {
        this.delegate = requestBody;
        if (listener != null) {
            progressHandler = new ProgressHandler(listener);
        }
    }

    @Override
    public com.meizu.cloud.pushsdk.b.c.u18e4 び() {
        return delegate.び();
    }

    @Override
    public long Ѥ() throws IOException {
        return delegate.Ѥ();
    }

    @Override
    public void ᣤ(com.meizu.cloud.pushsdk.b.g.u6a8 sink) throws IOException {
        //包装完成的BufferedSink
        bufferedSink =  com.meizu.cloud.pushsdk.b.g.u16a0.び(wrapWithProgress(sink));

        //写入
        delegate.ᣤ(bufferedSink);

        //必须调用flush，否则部分上传以及尾部内容不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装
     * @param sink Sink
     */
    private u158f wrapWithProgress(u158f sink) {
        return new com.meizu.cloud.pushsdk.b.g.ub0f(sink) {
            //当前写入字节数
            long byteWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalLength = 0L;

            @Override
            public void づ(com.meizu.cloud.pushsdk.b.g.u3073 source, long byteCount) throws IOException {
                // The chunk is forwarded first, so only bytes the downstream sink accepted are
                // counted; if that write throws, nothing is counted.
                super.づ(source, byteCount);

                // The total is fetched on the first chunk; if Ѥ() returns 0, it is asked again on
                // every chunk.
                if (totalLength == 0) {
                    //获取content的总字节长度
                    totalLength = ProgressRequestBody.this.Ѥ();
                }
                // A running sum: chunks of 400 and 600 bytes of a 1000-byte body post messages
                // with what 1 carrying 400/1000, then 1000/1000.
                byteWritten += byteCount;

                //回调
                if (progressHandler != null) {
                    progressHandler.obtainMessage(1,
                            new a(byteWritten, totalLength))
                            .sendToTarget();
                }
            }
        };
    }
}
