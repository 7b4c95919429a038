package one.gangof.jellyinc.floors;

import com.badlogic.gdx.utils.Array;

public class Conveyor {
	/**
	 * One entry a taser: its x on the conveyor.
	 */
	public Array<Float> tasers = new Array<>();
}
