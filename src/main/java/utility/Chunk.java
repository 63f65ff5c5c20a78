/*
 * Describes a range of ints between two bounds, counting both ends, and expands it into an array
 * or a list holding every value in ascending order.
 */
package utility;

import java.util.ArrayList;
import java.util.List;

public class Chunk {
	/**
	 * this class is constructed to store a falkultative arbitrary chunk of an interval of natural numbers
	 * the lowerBound is inclusive the upperBound
	 */
	int upperBound;
    int lowerBound;

    /**
     * Takes the lower bound first; the two bounds are not checked against each other.
     */
    public Chunk(int lowerBound, int upperBound) {
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(int lowerBound) {
        this.lowerBound = lowerBound;
    }
    
    /**
     * Bounds 3 and 7 give 7 - 3 + 1 = 5. If upperBound is below lowerBound - 1, the result is
     * negative and the array or list allocations throw.
     */
    public int getRange() {
    	return upperBound-lowerBound+1;
    }
    
    public void setBoundaries(int lowerBound, int upperBound) {
    	this.lowerBound = lowerBound;
    	this.upperBound = upperBound;
    }
    
    /**
     * Fills element i with lowerBound + i, so bounds 3 and 7 give {3, 4, 5, 6, 7}.
     */
    public int[] getArray() {
    	int[] intArray = new int[getRange()];
    	for (int i = 0; i < intArray.length; i++) {
			intArray[i] = lowerBound + i;
		}
    	return intArray;
    }
    
    public List<Integer> getList() {
    	List<Integer> intList = new ArrayList<>(getRange());
    	for (int i = 0; i < getRange(); i++) {
    		intList.add(lowerBound+i);
    	}
    	return intList;
    }

    /**
     * Each value is added as an int before it is widened to long.
     */
    public List<Long> getLongList() {
        List<Long> intList = new ArrayList<>(getRange());
        for (int i = 0; i < getRange(); i++) {
            intList.add((long) (lowerBound+i));
        }
        return intList;
    }
}
