// Stand-in for the MIDP runtime's media Manager (the real runtime can't be had).
package javax.microedition.media;

import java.io.InputStream;

public class Manager {
	public static Player createPlayer(InputStream stream, String type) {
		if (stream == null)
			throw new IllegalArgumentException("no stream");
		return new Player(stream);
	}
}
