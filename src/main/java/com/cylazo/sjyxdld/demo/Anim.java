/*
 * Holds one animation's data as plain public arrays: modules, frames, attack and collision boxes,
 * actions, image paths and images. The static initBoxL fills the left-facing box arrays by
 * mirroring attBox and colBox, so those arrays and aBoxL/cBoxL must already exist with matching
 * row counts.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Image;

public class Anim
{

	public short[]		mod             = null;		// module[]
	public short[][]	fra             = null;		// frame[][]

	public byte			aniNum;
	public byte			ID;

	public static final byte	MODULE_INFO_SIZE = 5;
	public static final byte	SPRITE_INFO_SIZE = 4;
	public static final byte	ACTION_INFO_SIZE = 2;
	public static final byte	ATTBOX_INFO_SIZE = 4;
	public static final byte	COLBOX_INFO_SIZE = 4;

	public short[][]	attBox          = null;
	public short[][]	colBox          = null;
	public short[][]	act             = null;
	public byte			dataType        = 0;
	public byte			flag0           = 0; // ZERO:None ONE:HAS-AttBox TWO:HAS-ColBox THREE:HAS-Both
	public byte			flag1           = 0;

	public String[]		imagePath       = null;
	public Image[]		images          = null;
	public int[]		resList;
	public Anim()
	{
	}

	public Anim( String path[] )
	{
		imagePath = path;
	}

	short[][]	aBoxL;
	short[][]	aBoxR;
	short[][]	cBoxL;
	short[][]	cBoxR;

	byte[]		nFra;

	/**
	 * Mirrors each box across the vertical axis: entry 0 becomes the negated entry 2, entry 2
	 * becomes the negated entry 0, and the other entries are copied. For example, {3, -10, 12, 0}
	 * gives {-12, -10, -3, 0}. A null left array is skipped.
	 */
	public static void initBoxL( Anim ani )
	{
		// init left attBox
		if( ani.aBoxL != null )
		{
			for( int i = 0; i < ani.aBoxL.length; i++ )
			{
				for( int j = 0; j < ani.aBoxL[i].length; j++ )
				{
					if( j != 0 && j != 2 )
						ani.aBoxL[i][j] = ani.attBox[i][j];
					else
					{
						if( j == 0 )
							ani.aBoxL[i][0] = (short)(-ani.attBox[i][2]);
						else
							ani.aBoxL[i][2] = (short)(-ani.attBox[i][0]);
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
						ani.cBoxL[i][j] = ani.colBox[i][j];
					else
					{
						if( j == 0 )
							ani.cBoxL[i][0] = (short)(-ani.colBox[i][2]);
						else
							ani.cBoxL[i][2] = (short)(-ani.colBox[i][0]);
					}
				}
			}
		}
	}
}
