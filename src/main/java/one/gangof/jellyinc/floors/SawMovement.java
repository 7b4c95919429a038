/*
 * One saw movement; x2 is a boxed Float, so it may be null.
 */
package one.gangof.jellyinc.floors;

public class SawMovement {
	public float x1;
	public float duration;
	public Float x2;
	public float delay;
}
