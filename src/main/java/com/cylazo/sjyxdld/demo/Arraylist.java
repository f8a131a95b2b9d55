/*
 * Keeps a growable list of objects in an array, with a separate count of the slots in use. Adding
 * grows the array through ensureCapacity, and removals shift later elements down and null the
 * freed slot. toInt, toString and toBoolean read an element through its string form.
 */
package com.cylazo.sjyxdld.demo;

public class Arraylist
{
	private Object[] elementData;
	private int elementCount;
	public Arraylist(int initialSize)
	{
		super();
		elementData = new Object[initialSize];
	}
	public Arraylist()
	{
		this(10);
	}
	/**
	 * Makes a shallow copy whose capacity equals the current size; the elements themselves are
	 * shared.
	 */
	public Arraylist clone()
	{
		Arraylist al = new Arraylist();
		al.elementCount = elementCount;
		al.elementData = new Object[elementCount];
		copyInto(al.elementData);
		return al;
	}

	/**
	 * Null is ignored, so this method never stores a null.
	 */
	public void addElement(Object o)
	{
		if (o != null)
		{
			ensureCapacity(elementCount + 1);
			elementData[elementCount++] = o;
		}
	}

	/**
	 * An index equal to the size appends; later elements shift up by one.
	 */
	public void insertElementAt(Object obj, int index)
	{
		if (index > elementCount)
		{
			throw new ArrayIndexOutOfBoundsException(index + " > "
					+ elementCount);
		}
		ensureCapacity(elementCount + 1);
		System.arraycopy(elementData, index, elementData, index + 1,
				elementCount - index);
		elementData[index] = obj;
		elementCount++;
	}

	/**
	 * Grows to double the capacity, or to minCapacity if that is larger. Capacity 10 needing 11
	 * becomes 20, and capacity 0 needing 1 becomes 1.
	 */
	private void ensureCapacity(int minCapacity)
	{
		int oldCapacity = elementData.length;
		if (minCapacity > oldCapacity)
		{
			Object[] oldData = elementData;
			int newCapacity = oldCapacity * 2;
			if (newCapacity < minCapacity)
			{
				newCapacity = minCapacity;
			}
			elementData = new Object[newCapacity];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}

	public void setElementAt(Object obj, int index)
	{
		if (index >= elementCount)
		{
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ elementCount);
		}
		elementData[index] = obj;
	}
	
	/**
	 * On an empty list this reads index -1 and throws.
	 */
	public Object getLast()
	{
		return elementData[elementCount-1];
	}
	public void remove(Object obj)
	{
		if (obj != null)
		{
			for (int i = 0; i < elementCount; i++)
			{
				// Compares with obj's equals, so stored nulls are passed over, and removes only
				// the first match.
				if (obj.equals(elementData[i]))
				{
					removeElementAt(i);
					return;
				}
			}
		}
	}

	public void removeElementAt(int index)
	{
		if (index < 0 || index > elementCount)
		{
			throw new ArrayIndexOutOfBoundsException(index + " index <> "
					+ elementCount);
		}
		int i = elementCount - 1 - index;
		System.arraycopy(elementData, index + 1, elementData, index, i);
		elementCount--;
		elementData[elementCount] = null;
	}

	/**
	 * Resets the capacity to 10 as well as the count.
	 */
	public void removeAllElements()
	{
		for (int i = 0; i < elementData.length; i++)
		{
			elementData[i] = null;
		}
		elementData = new Object[10];
		System.gc();
		elementCount = 0;
	}

	/**
	 * Returns null instead of throwing when the index is out of range.
	 */
	public final Object elementAt(int index)
	{
		if (index < 0 || index >= elementCount)
		{
			return null;
		}
		return elementData[index];
	}

	public void copyInto(Object[] anArray)
	{
		System.arraycopy(elementData, 0, anArray, 0, elementCount);
	}

	public final int size()
	{
		return elementCount;
	}

	/**
	 * Growing leaves the new slots null; shrinking nulls the dropped slots.
	 */
	public void setSize(int newSize)
	{
		if (newSize > elementCount)
		{
			ensureCapacity(newSize);
		} else
		{
			for (int i = newSize; i < elementCount; i++)
			{
				elementData[i] = null;
			}
		}
		elementCount = newSize;
	}

	public boolean isEmpty()
	{
		return elementCount == 0;
	}

	/**
	 * Parses the element's string form. An empty or out-of-range slot gives "", so parseInt throws
	 * NumberFormatException.
	 */
	public int toInt(int index)
	{
		int i = 0;
		try
		{
			i = Integer.parseInt(toString(index));
		}
		catch (ClassCastException ce)
		{
			try
			{
				i = ((Integer) elementAt(index)).intValue();
			} catch (NumberFormatException nfe)
			{
				throw new NumberFormatException("NumberIllegalFormat");
			}
		}
		return i;
	}

	/**
	 * Gives "" when the slot is out of range or toString fails.
	 */
	public String toString(int index)
	{
		String s = "";
		try
		{
			s = elementAt(index).toString();
		} catch (Exception e)
		{
		}
		return s;
	}
	/**
	 * True only when the string form equals "true", ignoring case; false for out-of-range slots.
	 */
	public boolean toBoolean(int index){
		boolean b = false;
		try
		{
			b = elementAt(index).toString().toLowerCase().equals("true");
		} catch (Exception e)
		{
		}
		return b;
	}
	public Object[] toArray()
	{
		Object[] result = new Object[elementCount];
		copyInto(result);
		return result;
	}
}
