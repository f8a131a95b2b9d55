// Stand-in for the MIDP runtime's RecordStoreNotFoundException (the real runtime can't be had).
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String s) {
		super(s);
	}
}
