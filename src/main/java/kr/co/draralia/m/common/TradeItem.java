/*
 * Wraps a name and orders items by String.compareTo on their names.
 */
package kr.co.draralia.m.common;

public class TradeItem implements Comparable<TradeItem>
{
	String name;
	
	public TradeItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(TradeItem another) {
		return this.name.compareTo(another.getName());
	}
}
