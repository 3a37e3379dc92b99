/*
 * Declares a single method through which an implementer reports its integer type.
 */
package kr.co.eltarex.http;

public interface HttpUserMessageType {
	
	public int getType();
	
}
