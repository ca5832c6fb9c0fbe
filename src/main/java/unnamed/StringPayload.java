/*
 * BaseMessage that carries a String payload with a message type; VERSION is fixed at 1.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseMessage;

public class StringPayload extends BaseMessage<String> {
	public static final int VERSION = 1;

	public StringPayload(int type, String payload) {
		super(type, payload);
	}
}
