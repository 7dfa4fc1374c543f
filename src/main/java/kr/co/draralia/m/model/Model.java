package kr.co.draralia.m.model;

/**
 *
 *  Model 추상 클래스
 * */

abstract public class Model {


	/**
	 * Base class with no state; subclasses add their own data.
	 */
	public Model() {

	}
}
