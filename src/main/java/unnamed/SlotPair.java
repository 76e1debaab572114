/*
 * Widget built with null arguments that holds a target and two links.
 */
package unnamed;

class SlotPair extends Widget {

	Object target;
	Link first;
	Link second;
	boolean linked;

	SlotPair() {
		super(null, null);
	}
}
