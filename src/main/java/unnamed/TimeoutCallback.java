package unnamed;

import java.io.IOException;

public interface TimeoutCallback {
	void onTick(long remaining) throws IOException;
}
