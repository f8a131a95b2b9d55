// Stand-in for the MIDP runtime's InvalidRecordIDException (the real runtime can't be had).
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
	public InvalidRecordIDException(String s) {
		super(s);
	}
}
