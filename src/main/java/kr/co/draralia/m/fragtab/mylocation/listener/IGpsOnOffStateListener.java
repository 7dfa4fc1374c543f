/*
 * Single-method callback through which implementers handle a GPS on/off check.
 */
package kr.co.draralia.m.fragtab.mylocation.listener;

public interface IGpsOnOffStateListener {
	public abstract void gpsOnOffCheck();
}
