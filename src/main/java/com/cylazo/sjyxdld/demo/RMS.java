/*
 * Saves and restores a block of game state as one record in a MIDP record store named by str_jilu,
 * reading every value from and writing every value back to the shared objects Fighter.canvas and
 * Util.instance. rms_player_getData turns the fields into bytes and rms_player_write stores them
 * as the store's record. rms_player_read loads that record and passes it to rms_player_readData,
 * which must read the same fields in the same order and widths. Any exception while reading falls
 * back to rms_player_new, which deletes the store and writes a fresh record from the current
 * in-memory state.
 */
package com.cylazo.sjyxdld.demo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS {
	String str_jilu="S16rms";
	static boolean is_yici = true;
    public RMS(){
    	
    }
	public RMS(String rms_str){
		str_jilu=rms_str;
	}
	public final void rms_player_read(){
		RecordStore r=null;
		try{
			// Opening with create=false makes a missing store throw, so the catch resets the save
			// instead of an empty store being created.
			r=RecordStore.openRecordStore(str_jilu,false);
			if(r==null){
				throw new Exception();
			}else{
				// Exactly one record is the accepted layout; zero or several records are handled
				// like a missing save.
				if(r.getNumRecords()!=1){
					throw new Exception();
				}else{
					rms_player_readData(r.getRecord(1));
					r.closeRecordStore();
				}
			}
		}catch(Exception e){	
				System.out.println("读取异常");
				e.printStackTrace();
				// The store is closed here as well because an exception from getNumRecords or
				// rms_player_readData skips the close above. Fields that readData assigned before
				// failing keep their new values, and rms_player_new then writes them out.
				if(r!=null){
					try{
						r.closeRecordStore();
					}catch(Exception ee){
						
					}
				}
				rms_player_new();
		}
	}
	
	public final void rms_player_write(){
		RecordStore r=null;
			try{
				// create=true opens or creates the store. With zero records the data is appended
				// as record 1, and with exactly one record it is overwritten in place.
				r=RecordStore.openRecordStore(str_jilu,true);
				if(r.getNumRecords()!=1){
					byte[] data=rms_player_getData();
					r.addRecord(data,0,data.length);
				}else{
					byte[] data=rms_player_getData();
					r.setRecord(1,data,0,data.length);	
				}
				r.closeRecordStore();
			}catch(Exception e){
				System.out.println("保存异常");
				e.printStackTrace();
				if(r!=null){
					try{
						r.closeRecordStore();
					}catch(Exception ee){
						
					}
				}
			}
	}



	/**
	 * The field order and widths must match rms_player_getData exactly. Changing one side alone
	 * shifts every later value, and an older save then loads shifted data or runs out of bytes and
	 * is reset.
	 */
	public final void rms_player_readData(byte[] data)throws Exception{
		ByteArrayInputStream b=new ByteArrayInputStream(data);
		DataInputStream d=new DataInputStream(b);
		Fighter.canvas.is_shule=d.readBoolean();
		Fighter.canvas.is_xuedayu50 =  d.readBoolean();
		Fighter.canvas.is_xuexiaoyu50 = d.readBoolean();
		// readByte sign-extends, so these byte fields round-trip only from -128 to 127. For
		// example, 200 comes back as -56, while saveRoleID's reset value of -1 survives.
		Fighter.canvas.roleSize = d.readByte();
		Fighter.canvas.storyPersonPointer=d.readByte();
		Fighter.canvas.saveRoleID=d.readByte();
		Fighter.canvas.savePoiValue=d.readInt();
		// Array lengths are not stored, so each loop reads as many values as the current array
		// holds.
		for(int i=0;i<Fighter.canvas.cj.length;i++){
			Fighter.canvas.cj[i] = d.readBoolean();
		}
		for(int i = 0;i<Fighter.canvas.role_win.length;i++){
			Fighter.canvas.role_win[i] = d.readBoolean();
		}
		for(int i=0;i<Fighter.canvas.jizhong.length;i++){
			Fighter.canvas.jizhong[i] = d.readBoolean();
		}
		for(int i = 0;i<Fighter.canvas.jnlevel.length;i++){
			// Every row is read using the length of row 0, so jnlevel has to be rectangular.
			for(int j=0;j<Fighter.canvas.jnlevel[0].length;j++) {
				Fighter.canvas.jnlevel[i][j]=d.readByte();
			}
		}
		for(int i = 0;i<Fighter.canvas.rwlevel.length;i++){
			Fighter.canvas.rwlevel[i]=d.readByte();
		}
		Fighter.canvas.is_abcd=d.readBoolean();
		Fighter.canvas.is_jc=d.readBoolean();
		Fighter.canvas.is_init=d.readBoolean();
		Fighter.canvas.jinbi=d.readInt();
		Fighter.canvas.jndian=d.readInt();
		Fighter.canvas.jnsp=d.readInt();
		Fighter.canvas.nian=d.readInt();
		Fighter.canvas.yue=d.readInt();
		Fighter.canvas.ri=d.readInt();
		Fighter.canvas.lianxuday=d.readInt();
		Fighter.canvas.is_lingqu=d.readBoolean();
		Fighter.canvas.fen=d.readInt();
		
		// Every item's count is zeroed before the saved id and count pairs are applied through
		// addItem.
		for(int i=0;i<Fighter.canvas.item.size();i++){
			Item temp=(Item)Fighter.canvas.item.elementAt(i);
			temp.number=0;
		}
		int yuanyuan =d.readInt();
		System.out.println("yuanyuan="+yuanyuan);
		for(int i=0;i<yuanyuan;i++){
			int tempID = d.readInt();
			int tempNum = d.readInt();
			System.out.println("tempNum="+tempNum);
			Fighter.canvas.addItem(tempID, tempNum);
		}
		
		Fighter.canvas.zhandounum=d.readInt();
		Fighter.canvas.shenglinum=d.readInt();
		Fighter.canvas.bossnum=d.readInt();
		// bRoleOpen is always read as 12 values, matching the fixed 12 that are written.
		for(int i=0;i<12;i++){
			Fighter.canvas.bRoleOpen[i] = d.readBoolean();
		}
		Fighter.canvas.saveStart=d.readInt();
		Fighter.canvas.saveSp=d.readInt(); 
		Fighter.canvas.bagNum=d.readInt(); 
		Fighter.canvas.luckNum=d.readInt(); 
		Fighter.canvas.skillCardNum =d.readInt(); 
		Fighter.canvas.roleCardNum =d.readInt(); 
		Fighter.canvas.baoxian=d.readBoolean(); 
		Fighter.canvas.shanhai20=d.readBoolean();
		Fighter.canvas.shanhai30=d.readBoolean();
		Fighter.canvas.shanhai40 =d.readBoolean();
		Fighter.canvas.shiwrole =d.readInt(); 
		Fighter.canvas.reviveNum=d.readInt();
		Util.instance.yxcs = d.readInt();
		Util.instance.isActive = d.readBoolean();
	}
	
	public final byte[] rms_player_getData()throws Exception{
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		
		dos.writeBoolean(Fighter.canvas.is_shule);
		dos.writeBoolean(Fighter.canvas.is_xuedayu50 );
		dos.writeBoolean(Fighter.canvas.is_xuexiaoyu50 );
		dos.writeByte(Fighter.canvas.roleSize);
		dos.writeByte(Fighter.canvas.storyPersonPointer);
		dos.writeByte(Fighter.canvas.saveRoleID);
		dos.writeInt(Fighter.canvas.savePoiValue);
		
		for(int i=0;i<Fighter.canvas.cj.length;i++){
			dos.writeBoolean(Fighter.canvas.cj[i]);
		}
		for(int i = 0;i<Fighter.canvas.role_win.length;i++){
			dos.writeBoolean(Fighter.canvas.role_win[i]);
		}
		for(int i=0;i<Fighter.canvas.jizhong.length;i++){
			dos.writeBoolean(Fighter.canvas.jizhong[i]);
		}
		for(int i = 0;i<Fighter.canvas.jnlevel.length;i++){
			for(int j=0;j<Fighter.canvas.jnlevel[0].length;j++) {
				dos.writeByte(Fighter.canvas.jnlevel[i][j]);
			}
		}
		for(int i = 0;i<Fighter.canvas.rwlevel.length;i++){
			dos.writeByte(Fighter.canvas.rwlevel[i]);
		}
		dos.writeBoolean(Fighter.canvas.is_abcd);
		dos.writeBoolean(Fighter.canvas.is_jc);
		dos.writeBoolean(Fighter.canvas.is_init);
		dos.writeInt(Fighter.canvas.jinbi);
		dos.writeInt(Fighter.canvas.jndian);
		dos.writeInt(Fighter.canvas.jnsp);
		dos.writeInt(Fighter.canvas.nian);
		dos.writeInt(Fighter.canvas.yue);
		dos.writeInt(Fighter.canvas.ri);
		dos.writeInt(Fighter.canvas.lianxuday);
		dos.writeBoolean(Fighter.canvas.is_lingqu);
		dos.writeInt(Fighter.canvas.fen);
		// The item list is written as its size, then an id and a count for each entry, which is
		// the count readData loops over.
		dos.writeInt(Fighter.canvas.item.size());
		for(int i=0;i<Fighter.canvas.item.size();i++){
			Item temp=(Item)Fighter.canvas.item.elementAt(i);
			dos.writeInt(temp.id);
			dos.writeInt(temp.number);
		}
		dos.writeInt(Fighter.canvas.zhandounum);
		dos.writeInt(Fighter.canvas.shenglinum);
		dos.writeInt(Fighter.canvas.bossnum);
		for(int i=0;i<12;i++){
			dos.writeBoolean(Fighter.canvas.bRoleOpen[i]);
		}
		dos.writeInt(Fighter.canvas.saveStart);
		dos.writeInt(Fighter.canvas.saveSp);
		dos.writeInt(Fighter.canvas.bagNum); 
		dos.writeInt(Fighter.canvas.luckNum); 
		dos.writeInt(Fighter.canvas.skillCardNum ); 
		dos.writeInt(Fighter.canvas.roleCardNum ); 
		dos.writeBoolean(Fighter.canvas.baoxian); 
		dos.writeBoolean(Fighter.canvas.shanhai20); 
		dos.writeBoolean(Fighter.canvas.shanhai30); 
		dos.writeBoolean(Fighter.canvas.shanhai40 ); 
		dos.writeInt(Fighter.canvas.shiwrole ); 
		dos.writeInt(Fighter.canvas.reviveNum);
		dos.writeInt(Util.instance.yxcs);
		dos.writeBoolean(Util.instance.isActive);
		return baos.toByteArray();
	}
	public final void rms_player_new(){
		try{
			RecordStore.deleteRecordStore(str_jilu);
		}catch(Exception e){}
		
		// These two values are set before writing so that the fresh record carries them; every
		// other field is saved as it currently stands.
		Fighter.canvas.saveRoleID=-1;
		Fighter.canvas.is_init=true;
		rms_player_write();
	}
}
