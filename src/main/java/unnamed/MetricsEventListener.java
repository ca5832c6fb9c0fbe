/*
 * Feeds OkHttp call-lifecycle events to MetricsReporter, using each call's request URL as the key.
 * The factory creates a fresh listener for each call. callStart records the URL in currentUrl, and
 * every later event (DNS, connect, TLS, request and response headers and bodies) forwards that URL
 * to the matching reporter method. The call closes with either callEnd or callFailed.
 * connectFailed and the connection acquire and release events go only to the superclass, so the
 * reporter never sees them.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class MetricsEventListener extends EventListener {

    /**
     * Per-call state: it is set in callStart, which OkHttp fires before the other events, so later
     * callbacks report the same URL.
     */
    private String currentUrl;

	public static Factory createFactory() {
        // A new listener for every Call keeps currentUrl from being shared between concurrent
        // calls.
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new MetricsEventListener();
            }
        };
    }

	@Override
	public void callEnd(Call call) {
		super.callEnd(call);
		MetricsReporter.callEnd(currentUrl);
	}

	@Override
	public void callFailed(Call call, IOException ioe) {
		super.callFailed(call, ioe);
		MetricsReporter.callFailed(currentUrl);
	}

	@Override
	public void callStart(Call call) {
		super.callStart(call);
		// The full URL string, query included, is the key used for this call's reporter events.
		currentUrl = call.request().url().toString();
		MetricsReporter.callStart(currentUrl);
	}

	@Override
	public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
		super.connectEnd(call, inetSocketAddress, proxy, protocol);
		MetricsReporter.connectEnd(currentUrl);
	}

	@Override
	public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
		// A failed connect attempt is not reported here; it reaches the reporter only through
		// callFailed if the whole call fails.
		super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
	}

	@Override
	public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
		super.connectStart(call, inetSocketAddress, proxy);
		MetricsReporter.connectStart(currentUrl);
	}

	@Override
	public void connectionAcquired(Call call, Connection connection) {
		super.connectionAcquired(call, connection);
	}

	@Override
	public void connectionReleased(Call call, Connection connection) {
		super.connectionReleased(call, connection);
	}

	@Override
	public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
		super.dnsEnd(call, domainName, inetAddressList);
		MetricsReporter.dnsEnd(currentUrl);
	}

	@Override
	public void dnsStart(Call call, String domainName) {
		super.dnsStart(call, domainName);
		MetricsReporter.dnsStart(currentUrl);
	}

	@Override
	public void requestBodyEnd(Call call, long byteCount) {
		super.requestBodyEnd(call, byteCount);
		MetricsReporter.requestBodyEnd(currentUrl);
	}

	@Override
	public void requestBodyStart(Call call) {
		super.requestBodyStart(call);
		MetricsReporter.requestBodyStart(currentUrl);
	}

	@Override
	public void requestHeadersEnd(Call call, Request request) {
		super.requestHeadersEnd(call, request);
		MetricsReporter.requestHeadersEnd(currentUrl);
	}

	@Override
	public void requestHeadersStart(Call call) {
		super.requestHeadersStart(call);
		MetricsReporter.requestHeadersStart(currentUrl);
	}

	@Override
	public void responseBodyEnd(Call call, long byteCount) {
		super.responseBodyEnd(call, byteCount);
		MetricsReporter.responseBodyEnd(currentUrl);
	}

	@Override
	public void responseBodyStart(Call call) {
		super.responseBodyStart(call);
		MetricsReporter.responseBodyStart(currentUrl);
	}

	@Override
	public void responseHeadersEnd(Call call, Response response) {
		super.responseHeadersEnd(call, response);
		MetricsReporter.responseHeadersEnd(currentUrl);
	}

	@Override
	public void responseHeadersStart(Call call) {
		super.responseHeadersStart(call);
		MetricsReporter.responseHeadersStart(currentUrl);
	}

	@Override
	public void secureConnectEnd(Call call, Handshake handshake) {
		super.secureConnectEnd(call, handshake);
		MetricsReporter.secureConnectEnd(currentUrl);
	}

	@Override
	public void secureConnectStart(Call call) {
		super.secureConnectStart(call);
		MetricsReporter.secureConnectStart(currentUrl);
	}
}
