// Stand-in for the MIDP runtime's media Player (the real runtime and its audio device can't be
// had): it plays no sound and keeps the player's state, as MIDP's life cycle sets it.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Player {
	public static final int CLOSED = 0;
	public static final int UNREALIZED = 100;
	public static final int REALIZED = 200;
	public static final int PREFETCHED = 300;
	public static final int STARTED = 400;

	private final InputStream stream;
	private int state = UNREALIZED;

	Player(InputStream stream) {
		this.stream = stream;
	}

	private void check() {
		if (state == CLOSED)
			throw new IllegalStateException("player is closed");
	}

	public void setLoopCount(int count) {
		check();
	}

	public void realize() {
		check();
		if (state < REALIZED)
			state = REALIZED;
	}

	public void prefetch() {
		realize();
		if (state < PREFETCHED)
			state = PREFETCHED;
	}

	public void start() {
		prefetch();
		state = STARTED;
	}

	public void stop() {
		check();
		if (state == STARTED)
			state = PREFETCHED;
	}

	public void close() {
		state = CLOSED;
		try {
			stream.close();
		} catch (IOException e) {
		}
	}
}
