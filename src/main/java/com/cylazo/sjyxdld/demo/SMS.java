/*
 * Counts how many times hasSendNum has been bumped toward needSendNum and persists that count as a
 * single byte in a record store named by name. save increments the count, rewrites the store and,
 * like isComplete, returns true and sets isActive once the target is reached. load restores the
 * count, and init clears it only in memory.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SMS {
	byte needSendNum;
	byte hasSendNum;
	String name;
	byte gameState;
	String[] strDes;
	boolean isHasSendFreeSms;
	boolean isActive;
	String strSingleLine;
	String strPort;
	String strDictate;
	String strPortBefore;
	String strDictateBefore;
	
	public SMS(String recordName, byte needNum, byte gstate) {
		this.gameState = gstate;
		this.needSendNum = needNum;
		this.hasSendNum = 0;
		this.isActive = false;
		this.name = recordName;
	}

	public SMS(String recordName, byte needNum, byte gstate, String[] des) {
		this.strDes = des;
		this.gameState = gstate;
		this.needSendNum = needNum;
		this.hasSendNum = 0;
		this.isActive = false;
		this.name = recordName;
	}

	public SMS(String recordName, byte needNum, byte gstate, String singleLine) {
		this.strSingleLine = singleLine;
		this.gameState = gstate;
		this.needSendNum = needNum;
		this.hasSendNum = 0;
		this.isActive = false;
		this.name = recordName;
	}

	public void init(){
		isHasSendFreeSms = false;
		isActive = false;
		hasSendNum = 0;
	}
	
	public boolean save() {
		// The store is deleted and recreated so the byte is written as record 1 of a fresh store.
		// With needSendNum 3, the third save returns true. hasSendNum is a byte and wraps to -128
		// after 127.
		this.hasSendNum++;
		try {
			RecordStore.deleteRecordStore(name);
		} catch (RecordStoreException e) {

		}

		RecordStore payRecord;
		try {
			payRecord = RecordStore.openRecordStore(name, true);
			byte[] data = { hasSendNum };
			payRecord.addRecord(data, 0, data.length);
			payRecord.closeRecordStore();
		} catch (RecordStoreException e) {

		}

		if (this.hasSendNum >= this.needSendNum) {
			this.isActive = true;
			return true;
		}
		return false;
	}

	public boolean isComplete() {
		if (this.hasSendNum >= this.needSendNum) {
			this.isActive = true;
			return true;
		}
		return false;
	}

	public void load() {
		RecordStore monthRecord;
		try {
			monthRecord = RecordStore.openRecordStore(name, false);

			byte[] data = monthRecord.getRecord(1);
			// A missing store throws RecordStoreNotFoundException, which is a
			// RecordStoreException, so the count falls back to 0.
			this.hasSendNum = data[0];
			monthRecord.closeRecordStore();
		} catch (RecordStoreException e) {
			this.hasSendNum = 0;
		}
	}
}
