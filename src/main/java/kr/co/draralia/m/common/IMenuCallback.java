/*
 * Callback whose single method receives a boolean named close_object.
 */
package kr.co.draralia.m.common;

public interface IMenuCallback
{
	public void callBackChangeString( boolean close_object );
}
