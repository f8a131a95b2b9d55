// Stand-in for the MIDP runtime's ConnectionNotFoundException (the real runtime can't be had).
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
