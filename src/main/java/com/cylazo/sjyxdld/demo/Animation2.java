/*
 * Loads animation data from a resource pack and keeps static caches of loaded animations and
 * images. LoadAnimation opens a named entry through openStream, getResourceAsBAIS and
 * getResource_ex, which find the name in the pack index, read that entry's bytes and lower each
 * byte by 8. It then parses modules, frames, boxes and actions, mirrors the boxes with initBoxL
 * and stores the result in res_ani. Images are loaded lazily by index into res_img through res_get
 * and res_load, and the res_release methods clear slots in both caches.
 */
package com.cylazo.sjyxdld.demo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.briviro.core123.DeviceManager;

public class Animation2
{
	static String	PACK0               = "/pack/resource0.pak";

	public short[]	mod             = null;		// module[]
	public short[][]	fra         = null;		// frame[][]

	public static final byte MODULE_INFO_SIZE = 5;
	public static final byte SPRITE_INFO_SIZE = 4;
	public static final byte ACTION_INFO_SIZE = 2;
	public static final byte ATTBOX_INFO_SIZE = 4;
	public static final byte COLBOX_INFO_SIZE = 4;

	public short[][]	aBoxR		= null;
	public short[][]	cBoxR		= null;
	public short[][]	act			= null;
	public byte		dataType	= 0;
	public byte		flag0		= 0; // ZERO:None ONE:HAS-AttBox TWO:HAS-ColBox THREE:HAS-Both
	public byte		flag1		= 0;

	public int[]	resList;

	short[][]	aBoxL;
	short[][]	cBoxL;

	byte[]		nFra;

	/**
	 * Builds the left-facing boxes from the right-facing ones: entries 0 and 2 swap places and
	 * change sign, and entries 1 and 3 are copied. For example, right {3, -10, 12, 0} gives left
	 * {-12, -10, -3, 0}. Each left row must already be allocated and its right row filled.
	 */
	public static void initBoxL( Animation2 ani )
	{
		// init left attBox
		if( ani.aBoxL != null )
		{
			for( int i = 0; i < ani.aBoxL.length; i++ )
			{
				for( int j = 0; j < ani.aBoxL[i].length; j++ )
				{
					if( j != 0 && j != 2 )
						ani.aBoxL[i][j] = ani.aBoxR[i][j];
					else
					{
						if( j == 0 )
							ani.aBoxL[i][0] = (short)(-ani.aBoxR[i][2]);
						else
							ani.aBoxL[i][2] = (short)(-ani.aBoxR[i][0]);
					}
				}
			}
		}

		// init left colBox
		if( ani.cBoxL != null )
		{
			for( int i = 0; i < ani.cBoxL.length; i++ )
			{
				for( int j = 0; j < ani.cBoxL[i].length; j++ )
				{
					if( j != 0 && j != 2 )
						ani.cBoxL[i][j] = ani.cBoxR[i][j];
					else
					{
						if( j == 0 )
							ani.cBoxL[i][0] = (short)(-ani.cBoxR[i][2]);
						else
							ani.cBoxL[i][2] = (short)(-ani.cBoxR[i][0]);
					}
				}
			}
		}
	}

	/**
	 * The two name tables set the sizes of the cache arrays below, giving one res_ani slot per
	 * animation name and one res_img slot per image name. res_get turns index 0 into the resource
	 * "/02.png".
	 */
	public static String[]		res_imgNames	= { "02", "01" };
	public static String[]		res_aniNames	= { "huhu", "dodo" };
	public static boolean[]		res_ani_used	= new boolean[res_aniNames.length];
	public static Animation2[]		res_ani			= new Animation2[res_aniNames.length];
	public static Image[]		res_img			= new Image[res_imgNames.length];

	/**
	 * Reads the pack index: a short header length, a short entry count, then for each entry a UTF
	 * name, a long offset and an int length. The matching entry's bytes come from a separate
	 * resource named "/pack/" plus the entry's position, so the third entry is "/pack/2". Returns
	 * null when no name matches.
	 */
	public static byte[] getResource_ex( String resourceName ) throws Exception
	{
		DataInputStream is = new DataInputStream( DeviceManager.device.getResourceAsStream( PACK0 ) );
		int fl_length = is.readShort();
		int numFiles = is.readShort();
		String[] fileList = new String[numFiles];
		long[] fileOffset = new long[numFiles];
		int[] fileLength = new int[numFiles];

		for( int i = 0; i < numFiles; i++ )
		{
			fileList[i] = is.readUTF();
			fileOffset[i] = is.readLong() + fl_length;
			fileLength[i] = is.readInt();
		}

		for( int i = 0; i < fileList.length; i++ )
		{
			if( !resourceName.equals( fileList[i] ) )
				continue;
			DataInputStream is1 = new DataInputStream( DeviceManager.device.getResourceAsStream( "/pack/" + i ) );
			byte[] returnBytes = new byte[fileLength[i] ];
			// readFully blocks until exactly fileLength bytes are read and throws EOFException if
			// the resource is shorter.
			is1.readFully( returnBytes );
			is1.close();
			is.close();
			// Each byte is lowered by 8 and wraps within the byte range, so 0 becomes -8 and -128
			// becomes 120.
			for( int x = 0; x < returnBytes.length; x++ )
			{
				returnBytes[x] -= 8;
			}
			return returnBytes;
		}
		is.close();

		return null;
	}
	
	/**
	 * Any exception from getResource_ex is printed and swallowed, and the returned stream is then
	 * null.
	 */
	public static ByteArrayInputStream getResourceAsBAIS( String resourceName )
	{
		ByteArrayInputStream stream = null;
		try
		{
			stream = new ByteArrayInputStream( getResource_ex( resourceName ) );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return stream;
	}
	
	/**
	 * Wraps whatever getResourceAsBAIS returns, including null, so a failed lookup only shows up
	 * at the first read.
	 */
	public static DataInputStream openStream( String fileName )
	{
		Util.println( "openStream " + fileName );
		return new DataInputStream( getResourceAsBAIS( fileName ) );
	}
	
	/**
	 * Reads the fields in this exact order: data type, two flags, modules, frames with their boxes
	 * and outlines, then actions. Each reader depends on where the previous one stopped. When
	 * the name is not in the pack or a read fails, the result is null.
	 */
	public static Animation2 LoadAnimation( String name )
	{
		Animation2 res_ani = new Animation2();
		try
		{
			short size;
			DataInputStream in = openStream( name );

			// GET DATATYPE
			res_ani.dataType = in.readByte();

			// GET FLAG
			res_ani.flag0 = in.readByte();
			res_ani.flag1 = in.readByte();

			// MODULE INFO
			size = in.readShort();
			// Modules are stored flat, five shorts each (x, y, width, height, file index), so
			// module m starts at m * 5.
			res_ani.mod = new short[size * MODULE_INFO_SIZE];
			for( int i = 0; i < res_ani.mod.length; i += MODULE_INFO_SIZE )
			{
				res_ani.mod[i] = in.readShort(); // XPos
				res_ani.mod[i + 1] = in.readShort(); // YPos

				// Width and height are one byte each for data type 1 and two bytes each for type
				// 2. Any other type reads neither and leaves them 0, so the stream layout must
				// match the type.
				if( res_ani.dataType == 1 )
				{
					res_ani.mod[i + 2] = in.readByte(); // WIDTH
					res_ani.mod[i + 3] = in.readByte(); // HEIGTH
				}
				else if( res_ani.dataType == 2 )
				{
					res_ani.mod[i + 2] = in.readShort(); // WIDTH
					res_ani.mod[i + 3] = in.readShort(); // HEIGTH
				}

				res_ani.mod[i + 4] = in.readByte(); // FILE_INDEX
			}

			// SPRITE INFO
			size = in.readByte(); // FRAME NUM
			res_ani.fra = new short[size][];
			// flag0 chooses which box arrays exist: 1 for attack only, 2 for collision only, 3 for
			// both. Any other value reads no boxes and leaves these arrays null.
			switch( res_ani.flag0 )
			{
				case 1:
					res_ani.aBoxR = new short[size][];
					res_ani.aBoxL = new short[size][];
					break;
				case 2:
					res_ani.cBoxR = new short[size][];
					res_ani.cBoxL = new short[size][];
					break;
				case 3:
					res_ani.aBoxR = new short[size][];
					res_ani.cBoxR = new short[size][];
					res_ani.aBoxL = new short[size][];
					res_ani.cBoxL = new short[size][];
					break;
			}

			for( int i = 0; i < size; i++ )
			{
				switch( res_ani.flag0 )
				{
					case 1:
						res_ani.aBoxR[i] = new short[ATTBOX_INFO_SIZE];
						res_ani.aBoxL[i] = new short[ATTBOX_INFO_SIZE];
						// Box entries follow the same size rule as modules: bytes for type 1,
						// shorts for type 2.
						for( int k = 0; k < ATTBOX_INFO_SIZE; k++ )
						{
							if( res_ani.dataType == 1 )
								res_ani.aBoxR[i][k] = in.readByte();
							else if( res_ani.dataType == 2 )
								res_ani.aBoxR[i][k] = in.readShort();
						}
						break;
					case 2:
						res_ani.cBoxR[i] = new short[COLBOX_INFO_SIZE];
						res_ani.cBoxL[i] = new short[COLBOX_INFO_SIZE];
						for( int k = 0; k < COLBOX_INFO_SIZE; k++ )
						{
							if( res_ani.dataType == 1 )
								res_ani.cBoxR[i][k] = in.readByte();
							else if( res_ani.dataType == 2 )
								res_ani.cBoxR[i][k] = in.readShort();
						}
						break;
					case 3:
						res_ani.aBoxR[i] = new short[ATTBOX_INFO_SIZE];
						res_ani.aBoxL[i] = new short[ATTBOX_INFO_SIZE];
						for( int k = 0; k < ATTBOX_INFO_SIZE; k++ )
						{
							if( res_ani.dataType == 1 )
								res_ani.aBoxR[i][k] = in.readByte();
							else if( res_ani.dataType == 2 )
								res_ani.aBoxR[i][k] = in.readShort();
						}
						res_ani.cBoxR[i] = new short[COLBOX_INFO_SIZE];
						res_ani.cBoxL[i] = new short[COLBOX_INFO_SIZE];
						for( int k = 0; k < COLBOX_INFO_SIZE; k++ )
						{
							if( res_ani.dataType == 1 )
								res_ani.cBoxR[i][k] = in.readByte();
							else if( res_ani.dataType == 2 )
								res_ani.cBoxR[i][k] = in.readShort();
						}
						break;

				}
				// Outlines are stored flat, four shorts each: x, y, a value read as a byte, and a
				// module index read as a short.
				byte num = in.readByte(); // NUM OF OUTLINE
				res_ani.fra[i] = new short[num * SPRITE_INFO_SIZE];
				for( int k = 0; k < res_ani.fra[i].length; k = k + SPRITE_INFO_SIZE )
				{
					if( res_ani.dataType == 1 )
					{
						res_ani.fra[i][k] = in.readByte();
						res_ani.fra[i][k + 1] = in.readByte();
					}
					else if( res_ani.dataType == 2 )
					{
						res_ani.fra[i][k] = in.readShort();
						res_ani.fra[i][k + 1] = in.readShort();
					}
					res_ani.fra[i][k + 2] = in.readByte();
					res_ani.fra[i][k + 3] = in.readShort(); // MODULE_INDEX
				}
			}

			// Must run after the right boxes of every frame are read, because the left rows are
			// derived from them.
			initBoxL( res_ani );

			// ANIMATION ACTION
			size = in.readByte();
			res_ani.nFra = new byte[size];
			res_ani.act = new short[size][];
			for( int i = 0; i < size; i++ )
			{
				byte num = in.readByte(); // NUM OF FRAME IN ONE ACTION
				res_ani.nFra[i] = num;
				res_ani.act[i] = new short[num * ACTION_INFO_SIZE];
				for( int k = 0; k < res_ani.act[i].length; k = k + ACTION_INFO_SIZE )
				{
					res_ani.act[i][k] = in.readByte(); // FRAME_INDEX
					res_ani.act[i][k + 1] = in.readByte(); // FRAME_DELAY
				}
			}
			in.close();
			// The result always goes into slot 0 of the cache, whatever name was loaded.
			int ani_id = 0;
			Animation2.res_ani[ani_id] = res_ani;
			String myimagePath[] = new String[2];
			myimagePath[0] = res_imgNames[ani_id];
			// resList gets two entries, both 0, so res_release_ani with withImg clears image slot
			// 0.
			res_ani.resList = new int[myimagePath.length];
			return res_ani;
		}
		catch( Exception e )
		{
			System.out.println( "Load Animation:" + name + "  Err" );
			res_ani = null;
		}
		return res_ani;
	}

	/**
	 * Compares references with ==, not string contents, so it matches only when dst is the same
	 * object as an array entry, such as the same literal. Returns -1 otherwise.
	 */
	public static int getIdinArray( String src[], String dst )
	{
		for( int i = 0; i < src.length; i++ )
			if( dst == src[i] )
				return i;
		return -1;
	}

	/**
	 * Loads the image on the first request and caches it. After an IOException the slot stays
	 * null, so the next call tries again. An id outside res_imgNames throws.
	 */
	public static Image res_get( int id )
	{
		String resName_ = res_imgNames[id];
		if( res_img[id] == null )
		{
			try
			{
				res_img[id] = Image.createImage( "/" + resName_ + ".png" );
			}
			catch( IOException e )
			{
				System.out.println( "Load Image:" + resName_ + "  ERR" );
			}
		}
		return res_img[id];
	}

	/**
	 * Matches by content and loads the image as a side effect. Returns its index, or -1 if the
	 * name is not found.
	 */
	public static int res_load( String fileName )
	{
		for( int i = 0; i < res_imgNames.length; i++ )
		{
			if( res_imgNames[i].compareTo( fileName ) == 0 )
			{
				res_get( i );
				return i;
			}
		}
		return -1;
	}

	/**
	 * Drops every cached animation and image, then asks the runtime to collect garbage.
	 */
	public static void res_releaseAll()
	{
		for( int i = 0; i < res_ani.length; i++ )
		{
			res_ani[i] = null;
		}
		for( int i = 0; i < res_img.length; i++ )
		{
			res_img[i] = null;
		}
		System.gc();
	}

	/**
	 * Type 0 clears an animation slot and type 1 an image slot. Other types clear nothing but
	 * still request garbage collection.
	 */
	public static void res_release( int type, int id )
	{
		switch( type )
		{
			case 0:
				res_ani[id] = null;
				break;
			case 1:
				res_img[id] = null;
				break;
		}
		System.gc();
	}

	/**
	 * With withImg set, also clears each image slot whose index appears in the animation's
	 * resList. An already empty animation slot is left as it is, and this method requests no
	 * garbage collection.
	 */
	public static void res_release_ani( int id, boolean withImg )
	{
		if( res_ani[id] != null )
		{
			if( withImg )
			{
				for( int i = 0; i < res_ani[id].resList.length; i++ )
				{
					res_img[res_ani[id].resList[i]] = null;
				}
			}
			res_ani[id] = null;
		}
	}
}
