/*
 * A node pairs integer grid coordinates with a Number coefficient that defaults to zero; patterns
 * clone and shift nodes to describe stencil offsets.
 */
package mipt.math.sys.pde.scheme;

import java.util.Arrays;

import mipt.math.Number;

/**
 * Class representing regular point
 * of scheme equation. Contains coordinates of
 * point in scheme and coefficient in 
 * main equation concerning current
 * coordinates.
 */
public class Node
	implements Cloneable{
		
		public int[] coordinates = null;
		public Number value = Number.zero();
		
		/**
		 * A single int argument picks this constructor, not the varargs one, so new Node(3) is a
		 * zero node in three dimensions rather than a node at coordinate 3.
		 */
		public Node(int dimension){
			if(dimension <=0)
				throw new IllegalArgumentException("The dimension of " +
					"node point is incorrect, it should be strongly positive.");
			this.coordinates = new int[dimension];
			Arrays.fill( this.coordinates, 0);
		}
		
		public Node(int... coordinates){
			if(coordinates == null)
				 throw new IllegalArgumentException("The coodinates " +
					 "should be set. Null.");
			
			// The array is kept as given, so later changes to it show through this node.
			this.coordinates = coordinates;
		}
		
		public Node(Number value, int... coordinates){
			this(coordinates);
			this.value = value;
		}
		
		public int getDimension(){
			return coordinates.length;
		}
		
		public Node clone(){
			int[] coord = new int[this.getDimension()];
			System.arraycopy(coordinates, 0, coord, 0, this.getDimension());
			
			Node clone = new Node(coord);
			// The coordinates are copied, but the value is the same object as the original's.
			clone.value = this.value;
			return clone;
		}
		
		@Override
		public String toString(){
			String out = "[";
			for(int i = 0; i < this.getDimension() - 1; i++)
				out += coordinates[i] + ", ";
			out += coordinates[this.getDimension() - 1] + "]";
			out += " value = " + value;
			return out;
		}
}
