/*
 * Callback with two actionbarResponse forms, one taking a boolean.
 */
package kr.co.draralia.m.common;

public interface IActionBarListener {
	public void actionbarResponse(boolean isplay);
	public void actionbarResponse();
}
