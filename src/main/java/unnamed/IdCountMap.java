/*
 * Holds a SparseIntArray of int counts and a HashMap of keyed values.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.HashMap;

public class IdCountMap
{
	private SparseIntArray intCounts = new SparseIntArray();
	private HashMap keyedValues = new HashMap();
}
