// Stand-in for the MIDP runtime's RecordStore (the real runtime can't be had). Each store is one
// file in the folder that JavaApplicationManager.initRMS sets, rewritten on every change, so a
// record outlives the activity and a new RecordStore reads it back.
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {
	private static File dir;
	private final File file;
	private int nextId = 1;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	/** Called by the runtime: the folder that holds the stores. */
	public static void setDirectory(File folder) {
		dir = folder;
		dir.mkdirs();
	}

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * Each call builds a new object from the file. In MIDP, opening a store that is already open
	 * returns the same RecordStore.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = new RecordStore(new File(dir, name));
		if (!rs.file.exists()) {
			if (!create)
				throw new RecordStoreNotFoundException(name);
			rs.save();
			return rs;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
			rs.nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				rs.records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!new File(dir, name).delete())
			throw new RecordStoreNotFoundException(name);
	}

	public int getNumRecords() {
		return records.size();
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId++;
		records.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		getRecord(recordId);
		records.put(recordId, copy(data, offset, numBytes));
		save();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null)
			throw new InvalidRecordIDException("record " + recordId);
		return data.clone();
	}

	/**
	 * Does nothing in this stub, so the store stays usable. In MIDP, once a store is closed as
	 * many times as it was opened, later calls on it throw RecordStoreNotOpenException.
	 */
	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] out = new byte[numBytes];
		System.arraycopy(data, offset, out, 0, numBytes);
		return out;
	}

	private void save() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
