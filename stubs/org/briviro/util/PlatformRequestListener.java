// Stand-in for the MIDP runtime's platform request hook (the real runtime can't be had).
package org.briviro.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener {
	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
