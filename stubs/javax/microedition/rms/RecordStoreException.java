// Stand-in for the MIDP runtime's RecordStoreException (the real runtime can't be had).
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String s) {
		super(s);
	}
}
